/*
 * Holds a list of group entries, each with two identifiers, a name, area and address strings and a
 * pair of coordinates; members are bare accessors with no validation.
 */
package com.minevio.guojijsj.ui.group.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class ChatGroupBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * id is a Long and groupId a separate String; the class ties neither to the other, so the
         * two are set and read independently.
         */
        private Long id;
        private String groupId;
        private String name;
        private String area;
        private String address;
        /**
         * Latitude and longitude are boxed Double with no range check here, so an absent
         * coordinate stays null, and auto-unboxing it into a double throws NullPointerException.
         */
        private Double latitude;
        private Double longitude;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Double getLatitude() {
            return latitude;
        }

        public void setLatitude(Double latitude) {
            this.latitude = latitude;
        }

        public Double getLongitude() {
            return longitude;
        }

        public void setLongitude(Double longitude) {
            this.longitude = longitude;
        }
    }
}
