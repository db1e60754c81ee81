/*
 * Reply bean whose data is a list of banks, each holding a name and an image string.
 */
package com.minevio.guojijsj.ui.bean.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class BankListBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, which lets a single entry travel in an Intent or Bundle extra; the outer
     * BankListBean does not implement it.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String image;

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
    }
}
