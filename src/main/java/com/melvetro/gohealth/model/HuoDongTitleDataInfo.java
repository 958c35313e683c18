/*
 * Three strings: actdistance, actplayday and acttitle, each with plain accessors. Distance and day
 * values arrive as text, and no unit or numeric range is checked here. HuoDongTitleDataResp
 * carries this object as its result.
 */
package com.melvetro.gohealth.model;

public class HuoDongTitleDataInfo {

     String actdistance;
     String actplayday;
     String acttitle;

    public String getActtitle() {
        return this.acttitle;
    }

    public void setActtitle(String acttitle) {
        this.acttitle = acttitle;
    }

    public String getActdistance() {
        return this.actdistance;
    }

    public void setActdistance(String actdistance) {
        this.actdistance = actdistance;
    }

    public String getActplayday() {
        return this.actplayday;
    }

    public void setActplayday(String actplayday) {
        this.actplayday = actplayday;
    }
}
