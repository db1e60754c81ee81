/*
 * Reply bean for a record list: a total kept as a String beside a list of entries, each with a
 * name, content, a BigDecimal amount, a Long point and a preformatted date string.
 */
package com.minevio.guojijsj.ui.bean.bean;

import com.dorrovo.base.bean.BaseBean;

import java.math.BigDecimal;
import java.util.List;

public class RecordBean extends BaseBean {
    /**
     * total is text, not a number, so parse it before doing arithmetic and expect null when it is
     * absent.
     */
    private String total;
    private List<DataBean> data;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String name;
        private String content;
        /**
         * amount and point are separate fields: amount is a BigDecimal with exact decimals, point
         * a whole Long, and either may be null.
         */
        private BigDecimal amount;
        private Long point;
        /**
         * The date arrives already formatted as a string, so no date parsing happens here.
         */
        private String createDateStr;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public BigDecimal getAmount() {
            return amount;
        }

        public void setAmount(BigDecimal amount) {
            this.amount = amount;
        }

        public Long getPoint() {
            return point;
        }

        public void setPoint(Long point) {
            this.point = point;
        }

        public String getCreateDateStr() {
            return createDateStr;
        }

        public void setCreateDateStr(String createDateStr) {
            this.createDateStr = createDateStr;
        }
    }
}
