/*
 * A fastjson JSONObject with nothing added; values are read by key.
 */
package com.ralvovio.presentation.bean;

public class User extends com.alibaba.fastjson.JSONObject {}
