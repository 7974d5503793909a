/*
 * Checks a stored purchase receipt with the server. execute hands this DAO to
 * VLHttpConnect.comfirm, which reads the URL, parameters and timeout from it, and returns
 * comfirm's Boolean. The URL, timeout and retry limit come from VLCgiPref; the parameters are the
 * receipt and user id saved in preferences.
 */
package com.renralia.dao;

import com.renralia.define.IVLCgi;
import com.renralia.define.VLCgiParam;
import com.renralia.preference.VLBillingPref;
import com.renralia.preference.VLCgiPref;
import com.renralia.preference.VLUserPref;
import com.renralia.util.VLStringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * レシート確認DAO
 * 
 */
public class VLConfirmReceiptDao implements IVLDao<Boolean>, IVLCgi {

    @Override
    public Boolean execute() {
        return VLHttpConnect.comfirm(this);
    }

    @Override
    public int getRetryLimit() {
        return VLCgiPref.getRetryLimit();
    }

    @Override
    public String getUrl() {
        return VLCgiPref.getUrl();
    }

    @Override
    public String getUrlWithParam() {
        return VLStringUtil.concatenateCgiParam(getUrl(), getParamMap());
    }

    @Override
    public int getTimeout() {
        return VLCgiPref.getTimeout();
    }

    @Override
    public Map<VLCgiParam, Object> getParamMap() {
        // Insertion order keeps RECEIPT_DATA ahead of DLAP_UID when getUrlWithParam joins them;
        // both values are encoded first.
        final Map<VLCgiParam, Object> map = new LinkedHashMap<VLCgiParam, Object>();
        map.put(VLCgiParam.RECEIPT_DATA, VLStringUtil.encode(VLBillingPref.getReceiptData()));
        map.put(VLCgiParam.DLAP_UID, VLStringUtil.encode(VLUserPref.getDlapUid()));
        return map;
    }
}
