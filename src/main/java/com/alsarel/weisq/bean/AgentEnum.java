/*
 * Three fixed time spans, yesterday, week and month, as enum constants.
 */
package com.alsarel.weisq.bean;

public enum AgentEnum {
	yesterday, week, month
}
