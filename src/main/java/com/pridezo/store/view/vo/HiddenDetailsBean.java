/*
 * A Serializable, getter-only record of one hidden danger: its content, improvement measures,
 * level description, find date and change deadline, all as strings, plus image data.
 */
package com.pridezo.store.view.vo;

import java.io.Serializable;
import java.util.List;

public class HiddenDetailsBean implements Serializable{

    private String hiddenDangerContent;
    private String improveMeasures;
    private String limitChangeDate;
    private String hiddenDangerLevelDesc;
    /**
     * A single image string sits beside the dangerImage list; nothing here links or converts
     * between the two.
     */
    private String hiddenDangerImage;
    private String findDate;
    private List<DangerImageBean> dangerImage;


    public String getHiddenDangerImage() {
        return hiddenDangerImage;
    }

    public String getLimitChangeDate() {
        return limitChangeDate;
    }

    public String getHiddenDangerLevelDesc() {
        return hiddenDangerLevelDesc;
    }

    public String getHiddenDangerContent() {
        return hiddenDangerContent;
    }

    public String getFindDate() {
        return findDate;
    }

    public String getImproveMeasures() {
        return improveMeasures;
    }

    public List<DangerImageBean> getDangerImage() {
        return dangerImage;
    }

    /**
     * Each list entry carries only an image summary string.
     */
    public static class DangerImageBean implements Serializable{

        private String imageSummary;

        public String getImageSummary() {
            return imageSummary;
        }
    }
}
