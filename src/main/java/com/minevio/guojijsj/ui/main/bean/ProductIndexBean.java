/*
 * Nests a banner list and five product groups under one DataBean. All five groups, fruit, news,
 * snacks, custom1 and custom2, share SelfOperationsBean, which pairs one CategoryBean header with
 * a list of ProductsBeanX entries, so code that handles one group handles any. Every level is a
 * bare getter and setter, so the data object, each group, its category and its product list can
 * each be null independently.
 */
package com.minevio.guojijsj.ui.main.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class ProductIndexBean extends BaseBean {
    /**
     * Null until setData is called; read it once and check it before reaching the groups.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Has the same fields as MainBean's BannerBean but is a distinct nested type, so a list of
         * one is not a list of the other.
         */
        private List<BannerBean> banner;
        /**
         * The five group fields are independent; nothing here links a group's field name to its
         * category's label.
         */
        private SelfOperationsBean fruit;
        private SelfOperationsBean news;
        private SelfOperationsBean snacks;
        private SelfOperationsBean custom1;
        private SelfOperationsBean custom2;

        public List<BannerBean> getBanner() {
            return banner;
        }

        public void setBanner(List<BannerBean> banner) {
            this.banner = banner;
        }

        public SelfOperationsBean getFruit() {
            return fruit;
        }

        public void setFruit(SelfOperationsBean fruit) {
            this.fruit = fruit;
        }

        public SelfOperationsBean getNews() {
            return news;
        }

        public void setNews(SelfOperationsBean news) {
            this.news = news;
        }

        public SelfOperationsBean getSnacks() {
            return snacks;
        }

        public void setSnacks(SelfOperationsBean snacks) {
            this.snacks = snacks;
        }

        public SelfOperationsBean getCustom1() {
            return custom1;
        }

        public void setCustom1(SelfOperationsBean custom1) {
            this.custom1 = custom1;
        }

        public SelfOperationsBean getCustom2() {
            return custom2;
        }

        public void setCustom2(SelfOperationsBean custom2) {
            this.custom2 = custom2;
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

        public static class SelfOperationsBean {
            /**
             * Header for the group; its id, label and image mirror ProductCategoryBean.DataBean
             * field for field.
             */
            private CategoryBean category;
            /**
             * May be null or empty independently of category, so a group can have a header and no
             * products.
             */
            private List<ProductsBeanX> products;

            public CategoryBean getCategory() {
                return category;
            }

            public void setCategory(CategoryBean category) {
                this.category = category;
            }

            public List<ProductsBeanX> getProducts() {
                return products;
            }

            public void setProducts(List<ProductsBeanX> products) {
                this.products = products;
            }

            public static class CategoryBean {
                private Long id;
                private String label;
                private String image;

                public Long getId() {
                    return id;
                }

                public void setId(Long id) {
                    this.id = id;
                }

                public String getLabel() {
                    return label;
                }

                public void setLabel(String label) {
                    this.label = label;
                }

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }
            }

            public static class ProductsBeanX {
                /**
                 * Boxed Long, so an unset id is null, and unboxing it throws NullPointerException.
                 */
                private Long id;
                private String name;
                private String image;
                /**
                 * BigDecimal keeps the exact decimal value; equals counts scale, so 9.9 and 9.90
                 * differ there, while compareTo treats them as equal.
                 */
                private BigDecimal price;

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

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public BigDecimal getPrice() {
                    return price;
                }

                public void setPrice(BigDecimal price) {
                    this.price = price;
                }
            }
        }
    }
}
