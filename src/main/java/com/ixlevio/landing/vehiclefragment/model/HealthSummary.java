/*
 * Gson model pairing a list of Health entries with the time they were received.
 */
package com.ixlevio.landing.vehiclefragment.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class HealthSummary{
	@SerializedName("health")
	private List<Health> health;

	/**
	 * Boxed, so it is null when the JSON has no received_at key.
	 */
	@SerializedName("received_at")
	private Long receivedTs;

	public List<Health> getHealth() {
		return health;
	}

	public Long getReceivedTs() {
		return receivedTs;
	}

	public void setHealth(List<Health> health) {
		this.health = health;
	}

	public void setReceivedTs(Long receivedTs) {
		this.receivedTs = receivedTs;
	}
}
