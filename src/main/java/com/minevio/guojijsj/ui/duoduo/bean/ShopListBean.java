/*
 * Reply bean for a shop list: data holds shop entries with an id, name, avatar, images,
 * description, distance, tags, address, mobile, an attach string and a collect flag.
 * ShopDetailBean reuses the same entry type for one shop. Entries and their tags are Serializable,
 * which lets a shop be put into an Intent extra, while the enclosing reply is not Serializable.
 */
package com.minevio.guojijsj.ui.duoduo.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ShopListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private Long id;
        private String name;
        private String avatar;
        /**
         * images is a single String, not a list, and this class does not split it into separate
         * images.
         */
        private String images;
        private String description;
        /**
         * A whole Long with no unit stated here, and it may be null.
         */
        private Long distance;
        /**
         * Each element must be Serializable, as TagsBean is, or serializing the entry throws
         * NotSerializableException.
         */
        private List<TagsBean> tags;
        private String address;
        private String mobile;
        private String attach;
        /**
         * collect may be null, so use Boolean.TRUE.equals(getCollect()) rather than unboxing it.
         */
        private Boolean collect;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Long getDistance() {
            return distance;
        }

        public void setDistance(Long distance) {
            this.distance = distance;
        }

        public List<TagsBean> getTags() {
            return tags;
        }

        public void setTags(List<TagsBean> tags) {
            this.tags = tags;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAttach() {
            return attach;
        }

        public void setAttach(String attach) {
            this.attach = attach;
        }

        public Boolean getCollect() {
            return collect;
        }

        /**
         * Changes only this object; nothing here sends the change anywhere.
         */
        public void setCollect(Boolean collect) {
            this.collect = collect;
        }

        public static class TagsBean implements Serializable {
            private Long id;
            private String name;

            public Long getId() {
                return id;
            }

            public void setId(Long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
