/*
 * Request body that registers a device, with its registration ID and a fixed device type.
 */
package com.zenmevan.icarec.main;

import com.zenmevan.icarec.common.Bean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterBean implements Bean, Serializable {
	private static final long serialVersionUID = 1L;
	public String deviceType = "android";
	/**
	 * Gson writes this field under the JSON name device_reg_id.
	 */
	@SerializedName("device_reg_id")
	public String deviceId;

}
