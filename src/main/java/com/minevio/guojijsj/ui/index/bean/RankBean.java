/*
 * Holds a list of rank entries, each an Integer level, a name and a BigDecimal cost, with plain
 * accessors and no ordering imposed by this class.
 */
package com.minevio.guojijsj.ui.index.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class RankBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private Integer level;
        private String name;
        /**
         * BigDecimal.equals also compares scale, so 5.0 and 5.00 are unequal, while compareTo
         * returns 0 for them.
         */
        private BigDecimal cost;

        public Integer getLevel() {
            return level;
        }

        public void setLevel(Integer level) {
            this.level = level;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BigDecimal getCost() {
            return cost;
        }

        public void setCost(BigDecimal cost) {
            this.cost = cost;
        }
    }
}
