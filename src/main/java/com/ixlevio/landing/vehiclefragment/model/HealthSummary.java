package com.ixlevio.landing.vehiclefragment.model;

import java.util.List;

import q7.c_2;

/**
 * Both fields may be null, and getHealth hands back the stored list itself.
 */
public class HealthSummary{
	@c_2("health")
	private List<Health> health;

	@c_2("received_at")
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
