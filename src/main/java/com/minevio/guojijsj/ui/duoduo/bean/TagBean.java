/*
 * Wraps a list of DataBean entries, each a boxed Long id and a name, with bare getters and
 * setters.
 */
package com.minevio.guojijsj.ui.duoduo.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class TagBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Only this nested type declares Serializable here; its Long and String fields are both
     * serializable, so an entry serializes whole.
     */
    public static class DataBean implements Serializable {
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
