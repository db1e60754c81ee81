/*
 * Holds a list of category entries, each a boxed Long id, a label and an image string, through
 * bare accessors.
 */
package com.minevio.guojijsj.ui.main.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class ProductCategoryBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Has the same three fields as ProductIndexBean's CategoryBean but is a separate type, so one
     * cannot be assigned to the other without copying.
     */
    public static class DataBean {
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
}
