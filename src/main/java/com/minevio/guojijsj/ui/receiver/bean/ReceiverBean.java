/*
 * Models a list of delivery addresses, each with an id, consignee, phone, area name, street
 * address and default flag. DataBean is Serializable, so a chosen address can travel in an Intent
 * extra or Bundle.
 */
package com.minevio.guojijsj.ui.receiver.bean;

import com.dorrovo.base.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class ReceiverBean extends BaseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private Long id;
        private String consignee;
        private String phone;
        private String areaName;
        private String address;
        /**
         * The field is named isDefault, but its accessors are getDefault and setDefault, so
         * getter-based bean tools see a property called default, while field-based JSON mapping
         * uses the name isDefault; a null value must be handled before unboxing.
         */
        private Boolean isDefault;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Boolean getDefault() {
            return isDefault;
        }

        public void setDefault(Boolean isDefault) {
            this.isDefault = isDefault;
        }
    }
}
