/*
 * Serializable read-only record of a card's gas history: card id, user name, address and a list of
 * entries. The outer class and its nested entry type expose getters only, and the list is null if
 * never filled.
 */
package com.pridezo.epay.view.vo;

import java.io.Serializable;
import java.util.List;

public class BlueCardGasHistoryVo implements Serializable {
    private String bluetoothCardId;
    private String userName;
    private String address;
    private List<GasMonthListBean> gasMonthList;

    public String getBluetoothCardId() {
        return bluetoothCardId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddress() {
        return address;
    }

    public List<GasMonthListBean> getGasMonthList() {
        return gasMonthList;
    }

    /**
     * One list element per entry, holding date, volume and price as strings plus an int flag.
     */
    public static class GasMonthListBean implements Serializable {
        private String gasDate;
        private String gasVolume;
        private String gasPrice;
        private int writeoff;//是否已入卡

        public int getWriteoff() {
            return writeoff;
        }

        public String getGasVolume() {
            return gasVolume;
        }

        public String getGasPrice() {
            return gasPrice;
        }

        public String getGasDate() {
            return gasDate;
        }
    }
}
