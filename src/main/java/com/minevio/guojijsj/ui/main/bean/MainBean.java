/*
 * DataBean holds a banner list and three slots of one shape, SectionBean, each pairing header
 * strings with a list of ItemBean entries. MainAdapter copies the banners into its slider row and
 * hands each slot to bindSection. The getters and setters are bare, so every level can be null,
 * and the adapter checks each one before reading it.
 */
package com.minevio.guojijsj.ui.main.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

/**
 * 首页：轮播和送多多、你我拼、商城三个版块，每个版块显示前三项
 */
public class MainBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * MainAdapter fills its slider only when this list is non-null and non-empty, one page per
         * entry in list order.
         */
        private List<BannerBean> banner;
        /**
         * duoduo, niwopin and shop feed the rows TYPE_DUODUO, TYPE_NIWOPIN and TYPE_SHOP
         * respectively; a null slot leaves that row's header and items unbound, though its logo
         * click still works.
         */
        private SectionBean duoduo;
        private SectionBean niwopin;
        private SectionBean shop;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public SectionBean getDuoduo() {
            return duoduo;
        }

        public void setDuoduo(SectionBean duoduo) {
            this.duoduo = duoduo;
        }

        public SectionBean getNiwopin() {
            return niwopin;
        }

        public void setNiwopin(SectionBean niwopin) {
            this.niwopin = niwopin;
        }

        public SectionBean getShop() {
            return shop;
        }

        public void setShop(SectionBean shop) {
            this.shop = shop;
        }

        public static class BannerBean {
            private String image;
            private String url;

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Header fields and items for one section; bindSection writes title, subhead and image
         * only when they are non-empty but always writes tag.
         */
        public static class SectionBean {
            private String title;
            private String subhead;
            private String tag;
            private String image;
            /**
             * May be null, in which case bindSection stops after the header.
             */
            private List<ItemBean> items;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getSubhead() {
                return subhead;
            }

            public void setSubhead(String subhead) {
                this.subhead = subhead;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public List<ItemBean> getItems() {
                return items;
            }

            public void setItems(List<ItemBean> items) {
                this.items = items;
            }

            /**
             * One slot's content; its id becomes the "id" extra of the item screen, except in the
             * niwopin section, which sends none.
             */
            public static class ItemBean {
                /**
                 * Boxed Long passed as a Serializable extra, so a null id reaches the next screen
                 * as null.
                 */
                private Long id;
                private String image;
                private String title;
                private String subhead;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getSubhead() {
                    return subhead;
                }

                public void setSubhead(String subhead) {
                    this.subhead = subhead;
                }
            }
        }
    }
}
