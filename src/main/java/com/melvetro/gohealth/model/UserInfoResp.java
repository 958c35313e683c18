package com.melvetro.gohealth.model;

/**
 * Reply of the save and upload calls; only status and message are read.
 */
public class UserInfoResp extends BaseHttpCallResp {
}
