package com.iCo6.system;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in of the iConomy plug-in's accounts: balances kept in memory per account name while the
 * server runs. A new account opens with a starting balance of 100.0.
 */
public class Account {
	private static final Map<String, Holdings> accounts = new HashMap<>();
	private final Holdings holdings;

	public Account(String name) {
		holdings = accounts.computeIfAbsent(name, n -> new Holdings());
	}

	public Holdings getHoldings() {
		return holdings;
	}

	/** The money an account holds. */
	public static class Holdings {
		private double balance = 100.0;

		public double getBalance() {
			return balance;
		}

		public void subtract(double amount) {
			balance -= amount;
		}

		public void add(double amount) {
			balance += amount;
		}
	}
}
