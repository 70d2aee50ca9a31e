/*
 * OS name and version pair with no setters, nested in each request body of the requestdata
 * package.
 */
package com.garvalor.aimeida.entity.responsedata;

/**
 * 设备信息，每个请求都带上
 *      osName：系统名（"Android"）
 *      version：版本号
 */
public class DeviceInfo {
    private String osName;
    private String version;

    public DeviceInfo(String osName, String version) {
        this.osName = osName;
        this.version = version;
    }
}
