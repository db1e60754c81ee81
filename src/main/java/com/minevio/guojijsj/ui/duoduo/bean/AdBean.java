/*
 * Reply bean whose data is a list of banner entries, each an image string and a url string; the
 * list and both strings can be null when absent.
 */
package com.minevio.guojijsj.ui.duoduo.bean;

import com.dorrovo.base.bean.BaseBean;

import java.util.List;

public class AdBean extends BaseBean {
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public void setData(List<BannerBean> data) {
        this.data = data;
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
}
