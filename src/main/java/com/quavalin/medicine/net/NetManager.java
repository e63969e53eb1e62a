/*
 * Network manager class exposing one static accessor typed as a NetHelper queue.
 */
package com.quavalin.medicine.net;

import java.util.Queue;

/**
 * 网络管理
 * 
 */
public class NetManager {

	public static Queue<NetHelper> getQueue(){
		return null;
	}
}
