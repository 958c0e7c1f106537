/*
 * Record of one fuel comparison: the two fuel prices, the computed economy, the car, the time it
 * was made and the currency code. The constructor stamps the time and reads the current currency
 * from Utils. RemoteDbManager.saveFuelCalculation writes the object to Firebase under a new key.
 */
package mobi.veltanor.flexy.model;

import java.util.Date;

import mobi.veltanor.flexy.util.Utils;

public class FuelCalculation {
    private double ethanolPrice;
    private double gasPrice;
    /**
     * Passed in by the caller, not computed from the prices here.
     */
    private double economy;
    private Car car;
    private Date timestamp;
    private String currency;

    public FuelCalculation(double ethanolPrice, double gasPrice, double economy, Car car) {
        this.ethanolPrice = ethanolPrice;
        this.gasPrice = gasPrice;
        this.economy = economy;
        this.car = car;
        // Records construction time, not a later save time; setTimestamp is the only way to change
        // it.
        this.timestamp = new Date();
        // Currency.toString() gives the ISO 4217 code, e.g. "USD", as the analytics events use.
        this.currency = Utils.getCurrency().toString();
    }

    public double getEthanolPrice() {
        return ethanolPrice;
    }

    public void setEthanolPrice(double ethanolPrice) {
        this.ethanolPrice = ethanolPrice;
    }

    public double getGasPrice() {
        return gasPrice;
    }

    public void setGasPrice(double gasPrice) {
        this.gasPrice = gasPrice;
    }

    public Car getCar() {
        return car;
    }

    public void setCar(Car car) {
        this.car = car;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public double getEconomy() {
        return economy;
    }

    public void setEconomy(double economy) {
        this.economy = economy;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
