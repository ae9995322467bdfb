/*
 * Base for third-party caller requests. It keeps the request as JSON inside a private proxy object
 * and forwards the whole JSONObject API to it, so the inherited JSONObject itself holds nothing.
 * Subclass constructors fill the proxy with put calls. Each subclass CREATOR builds an empty
 * instance and calls readFromParcel, which restores the proxy from the one JSON string that
 * writeToParcel wrote.
 */
package cn.calmero.engine.thirdparty.aidlbean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base Request Parcelable class for Third Party Caller
 * 
 * 
 */
public class BaseThirdPartyRequest extends JSONObject implements Serializable,
		Parcelable {

	private static final long serialVersionUID = 871198055881047442L;
	/**
	 * Every accessor reads and writes here. The subclasses reach it only through put and the
	 * inherited methods.
	 */
	private JSONObject proxy = new JSONObject();

	@Override
	public int describeContents() {
		return 0;
	}

	public String toString() {
		return proxy.toString();
	}

	/**
	 * Trims the key, unlike the other put overloads. A null value leaves the key absent in the
	 * org.json object, so null constructor arguments simply drop that field.
	 */
	public JSONObject put(String name, String value) throws JSONException {
		return getProxy().put(name.trim(), value);
	}

	/**
	 * Throws JSONException for a missing key; opt(name) returns null instead.
	 */
	public Object get(String name) throws JSONException {
		return getProxy().get(name);
	}

	public boolean getBoolean(String name) throws JSONException {
		return getProxy().getBoolean(name);
	}

	public double getDouble(String name) throws JSONException {
		return getProxy().getDouble(name);
	}

	public int getInt(String name) throws JSONException {
		return getProxy().getInt(name);
	}

	public JSONArray getJSONArray(String name) throws JSONException {
		return getProxy().getJSONArray(name);
	}

	public JSONObject getJSONObject(String name) throws JSONException {
		return getProxy().getJSONObject(name);
	}

	public long getLong(String name) throws JSONException {
		return getProxy().getLong(name);
	}

	public String getString(String name) throws JSONException {
		return getProxy().getString(name);
	}

	public boolean has(String name) {
		return getProxy().has(name);
	}

	public JSONObject accumulate(String name, Object value)
			throws JSONException {
		return getProxy().accumulate(name, value);
	}

	/**
	 * Compares by delegating to the proxy's equals with the argument as given.
	 */
	public boolean equals(Object o) {
		return getProxy().equals(o);
	}

	public int hashCode() {
		return getProxy().hashCode();
	}

	public Object opt(String name) {
		return getProxy().opt(name);
	}

	public boolean isNull(String name) {
		return getProxy().isNull(name);
	}

	public int length() {
		return getProxy().length();
	}

	public Iterator<String> keys() {
		return getProxy().keys();
	}

	public boolean optBoolean(String name) {
		return getProxy().optBoolean(name);
	}

	public JSONArray names() {
		return getProxy().names();
	}

	public boolean optBoolean(String name, boolean fallback) {
		return getProxy().optBoolean(name, fallback);
	}

	public double optDouble(String name) {
		return getProxy().optDouble(name);
	}

	public double optDouble(String name, double fallback) {
		return getProxy().optDouble(name, fallback);
	}

	public int optInt(String name) {
		return getProxy().optInt(name);
	}

	public int optInt(String name, int fallback) {
		return getProxy().optInt(name, fallback);
	}

	public JSONArray optJSONArray(String name) {
		return getProxy().optJSONArray(name);
	}

	public JSONObject optJSONObject(String name) {
		return getProxy().optJSONObject(name);
	}

	public long optLong(String name) {
		return getProxy().optLong(name);
	}

	public long optLong(String name, long fallback) {
		return getProxy().optLong(name, fallback);
	}

	/**
	 * Returns an empty string for a missing key; the two-argument form returns the given fallback.
	 */
	public String optString(String name) {
		return getProxy().optString(name);
	}

	public String optString(String name, String fallback) {
		return getProxy().optString(name, fallback);
	}

	public JSONObject put(String name, boolean value) throws JSONException {
		return getProxy().put(name, value);
	}

	public JSONObject put(String name, int value) throws JSONException {
		return getProxy().put(name, value);
	}

	public JSONObject put(String name, double value) throws JSONException {
		return getProxy().put(name, value);
	}

	public JSONObject put(String name, long value) throws JSONException {
		return getProxy().put(name, value);
	}

	public JSONObject put(String name, Object value) throws JSONException {
		return getProxy().put(name, value);
	}

	/**
	 * A null value is skipped rather than removing an existing entry.
	 */
	public JSONObject putOpt(String name, Object value) throws JSONException {
		return getProxy().putOpt(name, value);
	}

	public Object remove(String name) {
		return getProxy().remove(name);
	}

	public JSONArray toJSONArray(JSONArray names) throws JSONException {
		return getProxy().toJSONArray(names);
	}

	/**
	 * Indented JSON text, for example with two spaces per level; toString() gives the compact
	 * form.
	 */
	public String toString(int indentSpaces) throws JSONException {
		return getProxy().toString(indentSpaces);
	}

	/**
	 * Exposes the live proxy; edits through it alter this request.
	 */
	public JSONObject getProxy() {
		return proxy;
	}

	/**
	 * Protected, so only subclasses can swap the whole payload.
	 */
	protected void setProxy(JSONObject proxy) {
		this.proxy = proxy;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		if (proxy != null) {
			String data = proxy.toString();
			dest.writeString(data);
		} 
	}

	public void readFromParcel(Parcel target) {
		String data = target.readString();
		try {
			// A null or empty string keeps the existing proxy, which is the empty default on
			// CREATOR-built instances.
			if (!TextUtils.isEmpty(data)) {
				proxy = new JSONObject(data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
}
