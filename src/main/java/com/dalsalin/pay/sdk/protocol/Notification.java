/*
 * Wraps one notification that can carry an ActionResult as a JSON string, a string map, or both,
 * and converts it to and from JSON with fastjson. The type field is a bit mask: each setter ORs in
 * its flag and the has methods test it, and nothing here ever clears a flag.
 */
package com.dalsalin.pay.sdk.protocol;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

public class Notification {

	public static final int TYPE_ACTIONRESULT = 1;
	public static final int TYPE_KVS = 2;

	/**
	 * The two bits combine, so after both setters have run, type is 3.
	 */
	int type;
	String actionResult;
	HashMap<String, String> kvs;

	public static final String NOTIFY_NAME = "notify-notification";

	public static Notification parse(String content) {
		return JSON.parseObject(content, Notification.class);
	}

	public static String parse(Notification request) {
		return JSON.toJSONString(request);
	}

	public String getActionResult() {
		return actionResult;
	}

	/**
	 * Returns null when no result string is present; otherwise it decodes the string through
	 * ActionResult.parse.
	 */
	public ActionResult parseActionResultObj() {
		return actionResult == null ? null : ActionResult.parse(actionResult);
	}

	public void setActionResult(String actionResult) {
		this.actionResult = actionResult;
		// The flag is ORed in rather than assigned, so an earlier kvs flag survives. Passing null
		// still sets the flag.
		type |= TYPE_ACTIONRESULT;
	}

	public boolean hasActionResult() {
		return (type & TYPE_ACTIONRESULT) != 0;
	}

	public boolean hasKvs() {
		return (type & TYPE_KVS) != 0;
	}

	public HashMap<String, String> getKvs() {
		return kvs;
	}

	public void setKvs(HashMap<String, String> kvs) {
		this.kvs = kvs;
		// The same rule applies here: the result flag is kept, and a null map still marks
		// TYPE_KVS.
		type |= TYPE_KVS;
	}
}
