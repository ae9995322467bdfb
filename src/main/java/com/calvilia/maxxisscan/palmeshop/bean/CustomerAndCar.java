/*
 * Pairs one Customer with a list of Car records, both null until set; unlike Customer, it does not
 * implement Serializable.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

public class CustomerAndCar{
	private List<Car> Car;
	private Customer Consumer;
	public List<Car> getCar() {
		return Car;
	}
	public void setCar(List<Car> car) {
		Car = car;
	}
	public Customer getConsumer() {
		return Consumer;
	}
	public void setConsumer(Customer consumer) {
		Consumer = consumer;
	}
}
