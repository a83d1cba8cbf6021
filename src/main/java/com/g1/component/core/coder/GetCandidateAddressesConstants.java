/*
 * Feature key names for the low, high and parity bounds of house and unit numbers in candidate
 * address lookups, plus a short value that marks data as unavailable.
 */
package com.g1.component.core.coder;

/**
 * Constants used in building the feature set for candidate address lookups.
 */
 public interface GetCandidateAddressesConstants
{
	public static final String HOUSE_NUMBER_LOW="HouseNumberLow";
	public static final String HOUSE_NUMBER_HIGH="HouseNumberHigh";
	public static final String HOUSE_NUMBER_PARITY="HouseNumberParity";
	public static final String UNIT_NUMBER_LOW="UnitNumberLow";
	public static final String UNIT_NUMBER_HIGH="UnitNumberHigh";
	public static final String UNIT_NUMBER_PARITY="UnitNumberParity";
	public static final short NO_DATA_AVAILABLE = -1;
}
