package cn.calmero.config;

/**
 *
 * Configuration parameters
 *
 *
 */
public class ConfigParams {
	/**
	 *  The version of SyreVan Activity API(AIDL, Service interface).
	 */
	public static final int ACTIVITY_API_VERSION = 8;
}
