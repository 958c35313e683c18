/*
 * Response wrapper whose result is an HDPaiMing ranking payload.
 */
package com.melvetro.gohealth.model;

public class HDPaiMingResp extends BaseHttpCallResp {
    HDPaiMing result;

    public HDPaiMing getResult() {
        return this.result;
    }

    public void setResult(HDPaiMing result) {
        this.result = result;
    }
}
