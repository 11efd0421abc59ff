/*
 * A started service that runs a location client, saves each fix it receives, and keeps the newest
 * one in storage under the key "sp_key_baidu" through Tools.saveObject. onStart creates the client
 * and asks for a fix at once; after that, fixes arrive every minute and reach onReceiveLocation,
 * since the service registers itself as the listener. It cannot be bound, because onBind returns
 * null, and onDestroy stops the client. One BaiduLocationInfor instance is overwritten for every
 * fix, so only the latest fix is kept.
 */
package com.alsarel.weisq.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.alsarel.weisq.bean.BaiduLocationInfor;
import com.alsarel.weisq.common.WeisqApplication;
import com.alsarel.weisq.util.Tools;

public class LocationService extends Service implements BDLocationListener {

    private WeisqApplication application;

    /**
     * This one object is reused for every fix, so each save overwrites the fields of the one
     * before.
     */
    private BaiduLocationInfor baiduLocationInfor = new BaiduLocationInfor();

    private LocationClient mLocationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        application = (WeisqApplication) getApplication();
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // The first start command creates and starts a LocationClient registered to this
        // service; later start commands reuse it.
        if (mLocationClient == null) {
            initLocation(LocationService.this,this);
        }
    }
    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }
    @Override
    public void onDestroy() {
        // Stopping the client here ends the periodic updates, which would otherwise keep calling
        // this destroyed service.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        super.onDestroy();
    }
    /**
     * 接收定位结果并保存
     *
     * @param location
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        if (161 == location.getLocType()) {
            Log.i("定位状态：", "(正常)");
        }
        // Every fix is logged with its type code and saved, whatever that code is; the check above
        // only adds an extra log line.
        Log.i("devuser-location-service--定位状态:", "(" + location.getLocType() + ")");
        if (location != null) {
            baiduLocationInfor.setAddrStr(location.getAddrStr());
            baiduLocationInfor.setCity(location.getCity());
            baiduLocationInfor.setCityCode(location.getCityCode());
            baiduLocationInfor.setDistrict(location.getDistrict());
            baiduLocationInfor.setFloor(location.getFloor());
            try{
                // Latitude and longitude are stored as strings of their double values.
                baiduLocationInfor.setLatitude(String.valueOf(location.getLatitude()));
                baiduLocationInfor.setLongitude(String.valueOf(location.getLongitude()));
            }catch(Exception e) {
                e.printStackTrace();
            }
            baiduLocationInfor.setLocType(location.getLocType());
            baiduLocationInfor.setNetworkLocationType(location.getNetworkLocationType());
            baiduLocationInfor.setOperators(location.getOperators());
            baiduLocationInfor.setProvince(location.getProvince());
            baiduLocationInfor.setStreet(location.getStreet());
            baiduLocationInfor.setStreetNumber(location.getStreetNumber());
            baiduLocationInfor.setTime(location.getTime());
            baiduLocationInfor.setHasAddr(location.hasAddr());
            // The object is saved with the application context under a fixed key, so each fix
            // replaces the one saved before it.
            Tools.saveObject(application, baiduLocationInfor, "sp_key_baidu");
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }

    /**
     * 启动定位服务，60s更新一次数据
     */
    public void initLocation(Context mContext, BDLocationListener mListener) {
        // 定位初始化
        mLocationClient = new LocationClient(mContext.getApplicationContext());
        // The client is built on the application context, while the listener is the one passed in;
        // this service passes itself.
        mLocationClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setAddrType("all");
        option.setScanSpan(60000); // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位；1分钟执行一次
        option.setTimeOut(15000);
        option.setPoiExtraInfo(false);
        // In short, the options ask for "bd09ll" coordinates with full address details, repeat
        // every 60000 ms, and give up on a request after 15000 ms.
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        // Right after start, this asks for a fix at once rather than waiting for the first
        // 60-second interval.
        mLocationClient.requestLocation();
    }
}
