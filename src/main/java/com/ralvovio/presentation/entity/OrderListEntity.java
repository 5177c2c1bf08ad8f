/*
 * A fastjson JSONObject with nothing added; values are read by key.
 */
package com.ralvovio.presentation.entity;

public class OrderListEntity extends com.alibaba.fastjson.JSONObject {}
