/*
 * Tallies address validation results, one record per call, into a fixed set of labelled counters
 * and returns them as a report map. Each accumulate call reads only the first output in a record's
 * list, plus the list size. From these it bumps counters for match status, postal code result,
 * delivery point codes and footnotes, match correctness digits, link return codes and the
 * processing country. The counters live in one array of Total objects. The index fields claim
 * their slots in declaration order, so the array size, the index fields and the labels must stay
 * in step. generateReportMap may be called at any time and returns the current counts with a
 * timestamp; the class has no reset, so counts grow for the life of the instance.
 */
package com.g1.component.core.coder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has two overridden entry points: accumulate, called once per input record, and
 * generateReportMap, which reads the results.
 */
public class SummaryAccumulator implements Accumulator {

    /**
     * Used only for the debug messages written during construction.
     */
    private static final Log log = LogFactory.getLog( SummaryAccumulator.class );

    /**
     * Compared case-insensitively with summaryFields.postalCodeResult; the first match picks the
     * one postal code counter bumped for a single-row record.
     */
    private static final String POSTAL_CODE_VALID = "V";
    private static final String POSTAL_CODE_CORRECTED = "C";
    private static final String POSTAL_CODE_RETAINED = "P";
    private static final String POSTAL_CODE_INVALID = "U";

    /**
     * Compared case-insensitively with summaryFields.processedBy to pick the per-country counters;
     * any other value, null included, goes to the international pair.
     */
    private static final String COUNTRY_CODE_USA = "USA";
    private static final String COUNTRY_CODE_CAN = "CAN";

    /**
     * A confidence equal to this, ignoring case, marks a matched record as valid on input; any
     * other confidence, null included, counts as corrected.
     */
    private static final String VALIDATED_ON_INPUT = "100";

    /**
     * Tokens of summaryFields.couldNotValidate are compared case-insensitively with these three to
     * pick the mismatch counters.
     */
    private static final String streetMismatch = "StreetName";
    private static final String houseMismatch = "HouseNumber";
    private static final String numberRangeMismatch = "ApartmentNumber";

    /**
     * A named counter that starts at zero; its label, not the index field's name, becomes the
     * report map key.
     */
    private static class Total {
        private String label;
        private int total;

        public Total(String label) {
            this.label = label;
            this.total = 0;
        }

        public String getLabel() {
            return label;
        }

        public int getTotal() {
            return total;
        }

        public void increment() {
            total++;
        }
    }

    /**
     * The length must equal the number of newTotal calls below, 91 here. One extra call overruns
     * the array with ArrayIndexOutOfBoundsException at construction, and one fewer leaves a null
     * slot that generateReportMap dereferences.
     */
    private Total[] totals = new Total[91];
    /**
     * Must be declared before the index fields, because field initialisers run in textual order:
     * declared after them, this explicit zero would run last and reset the count that newTotal
     * built up.
     */
    private int fieldCount = 0;
    /**
     * Each index field holds the slot its newTotal call claimed, so TOTAL_INPUT is 0,
     * TOTAL_PROCESSED is 1, and so on; the order of these lines fixes the array order only, since
     * the report map is a HashMap.
     */
    private final int TOTAL_INPUT = newTotal("TOTAL_INPUT");
    private final int TOTAL_PROCESSED = newTotal("TOTAL_PROCESSED");
    /**
     * Some labels differ from their field names, as here and in the three MISMATCHED labels;
     * report consumers see the label.
     */
    private final int TOTAL_ADDRESS_VALIDATION_ATTEMPT = newTotal("TOT_ADDR_VALIDATION_ATTMPT");
    private final int TOTAL_RECORDS_MATCHED = newTotal("TOTAL_RECORDS_MATCHED");
    private final int TOTAL_UNMATCHED_RECORDS = newTotal("TOTAL_UNMATCHED_RECORDS");
    private final int TOT_STANDARD_ADDR_RETURNED = newTotal("TOT_STANDARD_ADDR_RETURNED");
    private final int TOTAL_POSTAL_CODE_CONFIRMED = newTotal("TOTAL_POSTAL_CODE_CONFIRMED");
    private final int TOTAL_POSTAL_CODE_CORRECTED = newTotal("TOTAL_POSTAL_CODE_CORRECTED");
    private final int TOTAL_POSTAL_CODE_RETAINED = newTotal("TOTAL_POSTAL_CODE_RETAINED");
    private final int TOTAL_POSTAL_CODE_INVALID = newTotal("TOTAL_POSTAL_CODE_INVALID");
    private final int TOTAL_VALID_ON_INPUT = newTotal("TOTAL_VALID_ON_INPUT");
    private final int TOTAL_CORRECTED = newTotal("TOTAL_CORRECTED");
    private final int TOTAL_US_MATCHED = newTotal("TOTAL_US_MATCHED");
    private final int TOTAL_US_UNMATCHED = newTotal("TOTAL_US_UNMATCHED");
    private final int TOTAL_CAN_MATCHED = newTotal("TOTAL_CAN_MATCHED");
    private final int TOTAL_CAN_UNMATCHED = newTotal("TOTAL_CAN_UNMATCHED");
    private final int TOTAL_INT_MATCHED = newTotal("TOTAL_INT_MATCHED");
    private final int TOTAL_INT_UNMATCHED = newTotal("TOTAL_INT_UNMATCHED");
    private final int TOTAL_STREET_MISMATCH = newTotal("TOTAL_STREET_MISMATCHED");
    private final int TOTAL_HOUSE_MISMATCH = newTotal("TOTAL_HOUSE_MISMATCHED");
    private final int TOTAL_NUMBER_RANGE_MISMATCH = newTotal("TOTAL_NUMBER_RANGE_MISMATCHED");
    private final int TOTAL_CAN_SERP_MATCHED = newTotal("TOTAL_CAN_SERP_MATCHED");
    private final int TOTAL_CAN_SERP_UNMATCHED = newTotal("TOTAL_CAN_SERP_UNMATCHED");
    private final int TOTAL_CAN_SERP_CORRECTED = newTotal("TOTAL_CAN_SERP_CORRECTED");
    private final int TOTAL_CAN_SERP_QUESTIONABLE_APT = newTotal("TOTAL_CAN_SERP_QUESTIONABLE_APT");
    private final int TOTAL_CAN_SERP_QUESTIONABLE_RR = newTotal("TOTAL_CAN_SERP_QUESTIONABLE_RR");
    private final int TOTAL_CAN_SERP_EXCLUDED_APT = newTotal("TOTAL_CAN_SERP_EXCLUDED_APT");
    private final int TOTAL_CAN_SERP_INPUT = newTotal("TOTAL_CAN_SERP_INPUT");
    private final int TOTAL_DPV_Y = newTotal("TOTAL_DPV_Y");
    private final int TOTAL_DPV_S = newTotal("TOTAL_DPV_S");
    private final int TOTAL_DPV_D = newTotal("TOTAL_DPV_D");
    private final int TOTAL_DPV_N = newTotal("TOTAL_DPV_N");
    private final int TOTAL_DPV_BLANK = newTotal("TOTAL_DPV_BLANK");
    private final int TOTAL_DPV_V = newTotal("TOTAL_DPV_V");
    private final int TOTAL_DPV_VACANT = newTotal("TOTAL_DPV_VACANT");
    private final int TOTAL_DPV_CMRA = newTotal("TOTAL_DPV_CMRA");
    private final int TOTAL_DPV_NOSTAT = newTotal("TOTAL_DPV_NOSTAT");
    private final int TOTAL_DPVFOOTNOTE_AA = newTotal("TOTAL_DPVFOOTNOTE_AA");
    private final int TOTAL_DPVFOOTNOTE_A1 = newTotal("TOTAL_DPVFOOTNOTE_A1");
    private final int TOTAL_DPVFOOTNOTE_M1 = newTotal("TOTAL_DPVFOOTNOTE_M1");
    private final int TOTAL_DPVFOOTNOTE_M3 = newTotal("TOTAL_DPVFOOTNOTE_M3");
    private final int TOTAL_DPVFOOTNOTE_P1 = newTotal("TOTAL_DPVFOOTNOTE_P1");
    private final int TOTAL_DPVFOOTNOTE_P3 = newTotal("TOTAL_DPVFOOTNOTE_P3");
    private final int TOTAL_DPVFOOTNOTE_BB = newTotal("TOTAL_DPVFOOTNOTE_BB");
    private final int TOTAL_DPVFOOTNOTE_RR = newTotal("TOTAL_DPVFOOTNOTE_RR");
    private final int TOTAL_DPVFOOTNOTE_CC = newTotal("TOTAL_DPVFOOTNOTE_CC");
    private final int TOTAL_DPVFOOTNOTE_N1 = newTotal("TOTAL_DPVFOOTNOTE_N1");
    private final int TOTAL_DPVFOOTNOTE_R1 = newTotal("TOTAL_DPVFOOTNOTE_R1");
    private final int TOTAL_LACS_LINK_A = newTotal("TOTAL_LACS_LINK_A");
    private final int TOTAL_LACS_LINK_00 = newTotal("TOTAL_LACS_LINK_00");
    private final int TOTAL_LACS_LINK_09 = newTotal("TOTAL_LACS_LINK_09");
    private final int TOTAL_LACS_LINK_14 = newTotal("TOTAL_LACS_LINK_14");
    private final int TOTAL_LACS_LINK_92 = newTotal("TOTAL_LACS_LINK_92");
    private final int TOTAL_SUITE_LINK_A = newTotal("TOTAL_SUITE_LINK_A");
    private final int TOTAL_SUITE_LINK_00 = newTotal("TOTAL_SUITE_LINK_00");
    private final int TOTAL_DSF_B2 = newTotal("TOTAL_DSF_B2");
    private final int TOTAL_DSF_B3 = newTotal("TOTAL_DSF_B3");
    private final int TOTAL_DSF_D = newTotal("TOTAL_DSF_D");
    private final int TOTAL_DSF_E = newTotal("TOTAL_DSF_E");
    private final int TOTAL_DSF_F = newTotal("TOTAL_DSF_F");
    private final int TOTAL_DSF_H = newTotal("TOTAL_DSF_H");
    private final int TOTAL_DSF_K = newTotal("TOTAL_DSF_K");
    private final int TOTAL_DSF_K1 = newTotal("TOTAL_DSF_K1");
    private final int TOTAL_DSF_K2 = newTotal("TOTAL_DSF_K2");
    private final int TOTAL_DSF_L = newTotal("TOTAL_DSF_L");
    private final int TOTAL_DSF_M2 = newTotal("TOTAL_DSF_M2");
    private final int TOTAL_DSF_M4 = newTotal("TOTAL_DSF_M4");
    private final int TOTAL_DSF_P2 = newTotal("TOTAL_DSF_P2");
    private final int TOTAL_STREET_IN_INPUT = newTotal("TOTAL_STREET_IN_INPUT");
    private final int TOTAL_BLANK_ADDRESS_RECORD = newTotal("TOTAL_BLANK_ADDRESS_RECORD");
    private final int TOTAL_UNIQUE_ZIP_LOGIC_MATCH = newTotal("TOTAL_UNIQUE_ZIP_LOGIC_MATCH");
    private final int TOTAL_CORR_OVER_0 = newTotal("TOTAL_CORR_OVER_0");
    private final int TOTAL_CORR_OVER_1 = newTotal("TOTAL_CORR_OVER_1");
    private final int TOTAL_CORR_OVER_2 = newTotal("TOTAL_CORR_OVER_2");
    private final int TOTAL_CORR_OVER_3 = newTotal("TOTAL_CORR_OVER_3");
    private final int TOTAL_CORR_OVER_4 = newTotal("TOTAL_CORR_OVER_4");
    private final int TOTAL_CORR_OVER_5 = newTotal("TOTAL_CORR_OVER_5");
    private final int TOTAL_CORR_OVER_6 = newTotal("TOTAL_CORR_OVER_6");
    private final int TOTAL_CORR_OVER_7 = newTotal("TOTAL_CORR_OVER_7");
    private final int TOTAL_CORR_OVER_8 = newTotal("TOTAL_CORR_OVER_8");
    private final int TOTAL_CORR_OVER_9 = newTotal("TOTAL_CORR_OVER_9");
    private final int TOTAL_CORR_ADDR_0 = newTotal("TOTAL_CORR_ADDR_0");
    private final int TOTAL_CORR_ADDR_1 = newTotal("TOTAL_CORR_ADDR_1");
    private final int TOTAL_CORR_ADDR_2 = newTotal("TOTAL_CORR_ADDR_2");
    private final int TOTAL_CORR_ADDR_3 = newTotal("TOTAL_CORR_ADDR_3");
    private final int TOTAL_CORR_ADDR_4 = newTotal("TOTAL_CORR_ADDR_4");
    private final int TOTAL_CORR_ADDR_5 = newTotal("TOTAL_CORR_ADDR_5");
    private final int TOTAL_CORR_ADDR_6 = newTotal("TOTAL_CORR_ADDR_6");
    private final int TOTAL_CORR_ADDR_7 = newTotal("TOTAL_CORR_ADDR_7");
    private final int TOTAL_CORR_ADDR_8 = newTotal("TOTAL_CORR_ADDR_8");
    private final int TOTAL_CORR_ADDR_9 = newTotal("TOTAL_CORR_ADDR_9");

    /**
     * By the time this body runs, every field initialiser has filled the array, so fieldCount
     * already equals the number of totals.
     */
    public SummaryAccumulator() {
        if( log.isDebugEnabled() ) {
            log.debug("totals.length is " + totals.length);
            log.debug("that last total object was inserted at position " + fieldCount);
        }
        // Checked only when assertions are enabled with -ea; without it, a size mismatch that does
        // not throw is not reported here.
        assert totals.length == fieldCount;
    }

    /**
     * Stores a new zeroed Total in the next free slot and returns that slot's index before
     * advancing fieldCount; it is called only from the field initialisers.
     */
    private int newTotal(String label) {
        totals[fieldCount] = new Total(label);
        return fieldCount++;
    }

    /**
     * Runs once per non-empty output list, so TOTAL_INPUT and TOTAL_ADDRESS_VALIDATION_ATTEMPT
     * always hold the same count, while TOTAL_PROCESSED counts only records whose wasProcessed
     * flag is set.
     */
    private void incrementTotals(ValidateAddressFunctionInputs.SummaryFields summaryFields) {
        totals[TOTAL_INPUT].increment();

        totals[TOTAL_ADDRESS_VALIDATION_ATTEMPT].increment();
        if (summaryFields.wasProcessed) {
            totals[TOTAL_PROCESSED].increment();
        }
    }

    // A record counts as matched only when it yields a single row without a status
    private void accumulateProcessedByCountry(int rowCount, String status, int matchedIndex, int unmatchedIndex) {
        // rowCount is at least 1 here because accumulate returns early on an empty list. The test
        // is the same one accumulate uses for TOTAL_RECORDS_MATCHED: one row with a null status
        // goes to matchedIndex, and two rows or any status go to unmatchedIndex.
        if (rowCount <= 1 && status == null) {
            totals[matchedIndex].increment();
        } else {
            totals[unmatchedIndex].increment();
        }
    }

    /**
     * Classifies one record. The input argument is not read, and options is read only for records
     * processed by CAN.
     */
    @Override
    public void accumulate(ValidateAddressFunctionInputs.Input input,
                           List outputList, ValidateAddressFunctionInputs.Options options)
    {
        // A null or empty list changes no counter, not even TOTAL_INPUT.
        if( outputList == null || outputList.size() == 0 ) {
            return;
        }

        // Only this first row is classified; the other rows count only through the list size, and
        // an element that is not an Output throws ClassCastException.
        ValidateAddressFunctionInputs.Output vaOutput = (ValidateAddressFunctionInputs.Output) outputList.iterator().next();
        assert vaOutput != null;

        int rowCount = outputList.size();

        // This check runs before incrementTotals, so a rejected record changes no counter;
        // summaryFields is also dereferenced without a check at the end of the method.
        if (vaOutput.summaryFields == null) {
            throw new IllegalArgumentException("Output SummaryFields must be non-null when generating Summary Report");
        }

        incrementTotals(vaOutput.summaryFields);

        String status = vaOutput.summaryFields.status;

        // With two or more rows the record is unmatched whatever its status, and neither the
        // mismatch counters nor the postal code counters are touched.
        if(rowCount > 1) {
            totals[TOTAL_UNMATCHED_RECORDS].increment();
        } else {
            // A matched single row bumps three counters: matched, standard address returned, and
            // either valid on input or corrected.
            if (status == null) {
                totals[TOTAL_RECORDS_MATCHED].increment();
                totals[TOT_STANDARD_ADDR_RETURNED].increment();
                if(VALIDATED_ON_INPUT.equalsIgnoreCase(vaOutput.summaryFields.confidence)) {
                    totals[TOTAL_VALID_ON_INPUT].increment();
                } else {
                    totals[TOTAL_CORRECTED].increment();
                }
            } else {
                totals[TOTAL_UNMATCHED_RECORDS].increment();
                if (vaOutput.summaryFields.couldNotValidate != null) {
                    // The split uses a comma followed by exactly one space. "StreetName,
                    // HouseNumber" bumps the street and house counters once each, while
                    // "StreetName,HouseNumber" stays one token that matches neither; a repeated
                    // token counts again.
                    String[] couldNotValidate = vaOutput.summaryFields.couldNotValidate.split(", ");
                    for (int i=0; i<couldNotValidate.length; ++i) {
                        if(couldNotValidate[i].equalsIgnoreCase(streetMismatch)) {
                            totals[TOTAL_STREET_MISMATCH].increment();
                        } else if(couldNotValidate[i].equalsIgnoreCase(houseMismatch)) {
                            totals[TOTAL_HOUSE_MISMATCH].increment();
                        } else if(couldNotValidate[i].equalsIgnoreCase(numberRangeMismatch)) {
                            totals[TOTAL_NUMBER_RANGE_MISMATCH].increment();
                        }
                    }
                }
            }

            // Counted for every single-row record, matched or not; a null or unlisted value bumps
            // nothing, since equalsIgnoreCase returns false for null.
            String postalCodeResult = vaOutput.summaryFields.postalCodeResult;
            if(POSTAL_CODE_VALID.equalsIgnoreCase(postalCodeResult)) {
                totals[TOTAL_POSTAL_CODE_CONFIRMED].increment();
            } else if(POSTAL_CODE_CORRECTED.equalsIgnoreCase(postalCodeResult)) {
                totals[TOTAL_POSTAL_CODE_CORRECTED].increment();
            } else if(POSTAL_CODE_RETAINED.equalsIgnoreCase(postalCodeResult)) {
                totals[TOTAL_POSTAL_CODE_RETAINED].increment();
            } else if(POSTAL_CODE_INVALID.equalsIgnoreCase(postalCodeResult)) {
                totals[TOTAL_POSTAL_CODE_INVALID].increment();
            }
        }

        // Everything down to the cmra check, including the delivery sequence file footnotes, is
        // read only when deliveryPointValidation is non-null.
        if( vaOutput.deliveryPointValidation != null ) {
            String dpvRC = vaOutput.deliveryPointValidation.dpv;
            if( dpvRC != null ) {
                // The whole-string test runs first. Any other value is classified by its first
                // character alone: "YZ" counts as Y, a longer value starting with V counts
                // nothing, and an empty string throws StringIndexOutOfBoundsException from charAt.
                if("V".equalsIgnoreCase(dpvRC)) {
                    totals[TOTAL_DPV_V].increment();
                } else {
                    switch(dpvRC.charAt(0)) {
                        case 'Y':
                            totals[TOTAL_DPV_Y].increment();
                            break;
                        case 'S':
                            totals[TOTAL_DPV_S].increment();
                            break;
                        case 'D':
                            totals[TOTAL_DPV_D].increment();
                            break;
                        case 'N':
                            totals[TOTAL_DPV_N].increment();
                            break;
                        case 'U':
                            totals[TOTAL_DPV_BLANK].increment();
                    }
                }
            }


            // Each code is a separate substring test, so one string can bump several counters; for
            // example, "AAM1" adds one to AA and one to M1.
            String dpvFootNote = vaOutput.deliveryPointValidation.dpvFootnote;
            if( dpvFootNote != null ) {
                if( dpvFootNote.contains("AA") ) {
                    totals[TOTAL_DPVFOOTNOTE_AA].increment();
                }
                if( dpvFootNote.contains("A1") ) {
                    totals[TOTAL_DPVFOOTNOTE_A1].increment();
                }
                if( dpvFootNote.contains("M1") ) {
                    totals[TOTAL_DPVFOOTNOTE_M1].increment();
                }
                if( dpvFootNote.contains("M3") ) {
                    totals[TOTAL_DPVFOOTNOTE_M3].increment();
                }
                if( dpvFootNote.contains("P1") ) {
                    totals[TOTAL_DPVFOOTNOTE_P1].increment();
                }
                if( dpvFootNote.contains("P3") ) {
                    totals[TOTAL_DPVFOOTNOTE_P3].increment();
                }
                if( dpvFootNote.contains("BB") ) {
                    totals[TOTAL_DPVFOOTNOTE_BB].increment();
                }
                if( dpvFootNote.contains("RR") ) {
                    totals[TOTAL_DPVFOOTNOTE_RR].increment();
                }
                if( dpvFootNote.contains("CC") ) {
                    totals[TOTAL_DPVFOOTNOTE_CC].increment();
                }
                if( dpvFootNote.contains("N1") ) {
                    totals[TOTAL_DPVFOOTNOTE_N1].increment();
                }
                if( dpvFootNote.contains("R1") ) {
                    totals[TOTAL_DPVFOOTNOTE_R1].increment();
                }
            }

            // Nested inside the delivery point check, so these footnotes count only when
            // deliveryPointValidation is also non-null.
            if (vaOutput.deliverySequenceFileFootNotes != null) {
                String dsfFootNote = vaOutput.deliverySequenceFileFootNotes.dsfFootNotes;
                if( dsfFootNote != null ) {
                    if( dsfFootNote.contains("B2") ) {
                        totals[TOTAL_DSF_B2].increment();
                    }
                    if( dsfFootNote.contains("B3") ) {
                        totals[TOTAL_DSF_B3].increment();
                    }
                    if( dsfFootNote.contains("D") ) {
                        totals[TOTAL_DSF_D].increment();
                    }
                    if( dsfFootNote.contains("E") ) {
                        totals[TOTAL_DSF_E].increment();
                    }
                    if( dsfFootNote.contains("F") ) {
                        totals[TOTAL_DSF_F].increment();
                    }
                    if( dsfFootNote.contains("H") ) {
                        totals[TOTAL_DSF_H].increment();
                    }
                    // K is a substring of K1 and K2, so "K1" bumps both TOTAL_DSF_K and
                    // TOTAL_DSF_K1; the single-letter tests for D, E, F, H and L likewise match
                    // anywhere in the string.
                    if( dsfFootNote.contains("K") ) {
                        totals[TOTAL_DSF_K].increment();
                    }
                    if( dsfFootNote.contains("K1") ) {
                        totals[TOTAL_DSF_K1].increment();
                    }
                    if( dsfFootNote.contains("K2") ) {
                        totals[TOTAL_DSF_K2].increment();
                    }
                    if( dsfFootNote.contains("L") ) {
                        totals[TOTAL_DSF_L].increment();
                    }
                    if( dsfFootNote.contains("M2") ) {
                        totals[TOTAL_DSF_M2].increment();
                    }
                    if( dsfFootNote.contains("M4") ) {
                        totals[TOTAL_DSF_M4].increment();
                    }
                    if( dsfFootNote.contains("P2") ) {
                        totals[TOTAL_DSF_P2].increment();
                    }
                }
            }

            // Only Y, ignoring case, counts; null or any other value bumps nothing.
            String dpvCMRA = vaOutput.deliveryPointValidation.cmra;
            if(dpvCMRA != null) {
                if("Y".equalsIgnoreCase(dpvCMRA)) {
                    totals[TOTAL_DPV_CMRA].increment();
                }
            }
        }

        // Uses the same Y-only rule, but reads its own object outside the delivery point block, so
        // it counts even when deliveryPointValidation is null; the no-stat check below works the
        // same way.
        if(vaOutput.dpvVacant != null) {
            String dpvVacant = vaOutput.dpvVacant.dpvVacant;
            if( dpvVacant != null ) {
                if("Y".equalsIgnoreCase(dpvVacant)) {
                    totals[TOTAL_DPV_VACANT].increment();
                }
            }
        }

        if(vaOutput.dpvNoStat != null) {
            String dpvNoStat = vaOutput.dpvNoStat.dpvNoStat;
            if( dpvNoStat != null ) {
                if("Y".equalsIgnoreCase(dpvNoStat)) {
                    totals[TOTAL_DPV_NOSTAT].increment();
                }
            }
        }

        // Both correctness fields are classified by their first character only. "7x" counts under
        // 7, a non-digit first character counts nothing, and an empty string throws from charAt;
        // the overall and address digits are tallied independently.
        if (vaOutput.matchCorrectness !=null) {
            String matchCorrectnessOverall = vaOutput.matchCorrectness.matchCorrectnessOverall;
            if(matchCorrectnessOverall != null) {
                switch( matchCorrectnessOverall.charAt(0) ) {
                    case '1':
                        totals[TOTAL_CORR_OVER_1].increment();
                        break;
                    case '2':
                        totals[TOTAL_CORR_OVER_2].increment();
                        break;
                    case '3':
                        totals[TOTAL_CORR_OVER_3].increment();
                        break;
                    case '4':
                        totals[TOTAL_CORR_OVER_4].increment();
                        break;
                    case '5':
                        totals[TOTAL_CORR_OVER_5].increment();
                        break;
                    case '6':
                        totals[TOTAL_CORR_OVER_6].increment();
                        break;
                    case '7':
                        totals[TOTAL_CORR_OVER_7].increment();
                        break;
                    case '8':
                        totals[TOTAL_CORR_OVER_8].increment();
                        break;
                    case '9':
                        totals[TOTAL_CORR_OVER_9].increment();
                        break;
                    case '0':
                        totals[TOTAL_CORR_OVER_0].increment();
                        break;
                }
            }

            String matchCorrectnessAddress = vaOutput.matchCorrectness.matchCorrectnessAddress;
            if (matchCorrectnessAddress != null) {
                switch( matchCorrectnessAddress.charAt(0) ) {
                    case '1':
                        totals[TOTAL_CORR_ADDR_1].increment();
                        break;
                    case '2':
                        totals[TOTAL_CORR_ADDR_2].increment();
                        break;
                    case '3':
                        totals[TOTAL_CORR_ADDR_3].increment();
                        break;
                    case '4':
                        totals[TOTAL_CORR_ADDR_4].increment();
                        break;
                    case '5':
                        totals[TOTAL_CORR_ADDR_5].increment();
                        break;
                    case '6':
                        totals[TOTAL_CORR_ADDR_6].increment();
                        break;
                    case '7':
                        totals[TOTAL_CORR_ADDR_7].increment();
                        break;
                    case '8':
                        totals[TOTAL_CORR_ADDR_8].increment();
                        break;
                    case '9':
                        totals[TOTAL_CORR_ADDR_9].increment();
                        break;
                    case '0':
                        totals[TOTAL_CORR_ADDR_0].increment();
                        break;
                }
            }
        }

        if (vaOutput.fieldLevelQualifiers != null) {

            // A U anywhere in the street name result bumps TOTAL_BLANK_ADDRESS_RECORD.
            String streetNameResult = vaOutput.fieldLevelQualifiers.streetNameResult;
            if( streetNameResult != null ) {
                if(streetNameResult.contains("U")) {
                    totals[TOTAL_BLANK_ADDRESS_RECORD].increment();
                }
            }
        }

        if (vaOutput.parsedInput != null) {
            String streetNameInput = vaOutput.parsedInput.streetNameInput;
            // Presence alone counts: an empty string still increments the counter, and only null
            // does not.
            if( streetNameInput != null ) {
                totals[TOTAL_STREET_IN_INPUT].increment();
            }
        }

        if (vaOutput.postalData != null) {
            String usAltAddr = vaOutput.postalData.usAltAddr;
            if(usAltAddr != null) {
                // A U anywhere in usAltAddr bumps TOTAL_UNIQUE_ZIP_LOGIC_MATCH.
                if(usAltAddr.contains("U")) {
                    totals[TOTAL_UNIQUE_ZIP_LOGIC_MATCH].increment();
                }
            }
        }

        if(vaOutput.lacsLink != null) {
            String lacsLink = vaOutput.lacsLink.lacsReturnCode;

            // Independent substring tests, as with the footnotes: "A09" bumps both the A and the
            // 09 counters.
            if(lacsLink != null) {
                if( lacsLink.contains("A")) {
                    totals[TOTAL_LACS_LINK_A].increment();
                }

                if( lacsLink.contains("00")) {
                    totals[TOTAL_LACS_LINK_00].increment();
                }

                if( lacsLink.contains("09")) {
                    totals[TOTAL_LACS_LINK_09].increment();
                }

                if( lacsLink.contains("14")) {
                    totals[TOTAL_LACS_LINK_14].increment();
                }

                if( lacsLink.contains("92")) {
                    totals[TOTAL_LACS_LINK_92].increment();
                }
            }
        }

        if( vaOutput.suiteLink != null ) {
            String suiteLink = vaOutput.suiteLink.suiteLinkReturnCode;
            // Uses the same independent substring tests for the two suite link codes.
            if(suiteLink != null) {
                if( suiteLink.contains("A")) {
                    totals[TOTAL_SUITE_LINK_A].increment();
                }

                if( suiteLink.contains("00")) {
                    totals[TOTAL_SUITE_LINK_00].increment();
                }
            }
        }

        // Read for every record whatever its match state; the country routing ignores case, and a
        // null processedBy goes to the international counters.
        String processedBy = vaOutput.summaryFields.processedBy;
        if (COUNTRY_CODE_USA.equalsIgnoreCase(processedBy)) {
            accumulateProcessedByCountry(rowCount, status, TOTAL_US_MATCHED, TOTAL_US_UNMATCHED);
        } else if (COUNTRY_CODE_CAN.equalsIgnoreCase(processedBy)) {
            // Every CAN record counts as SERP input before any SERP code is examined, so this
            // total can exceed the sum of the SERP matched, corrected and unmatched counters.
            totals[TOTAL_CAN_SERP_INPUT].increment();
            accumulateProcessedByCountry(rowCount, status, TOTAL_CAN_MATCHED, TOTAL_CAN_UNMATCHED);
            // These three flags come from the options passed with the call, not from the output,
            // at fixed positions 0, 1 and 2; serpStats must hold at least three chars, or indexing
            // throws ArrayIndexOutOfBoundsException.
            if (options != null && options.serpStats != null) {

                char questionableApt = options.serpStats[0];
                char questionableRR = options.serpStats[1];
                char excludedApt = options.serpStats[2];

                if( questionableApt == 'Q' ) {
                    totals[TOTAL_CAN_SERP_QUESTIONABLE_APT].increment();
                }

                if( questionableRR == 'Q' ) {
                    totals[TOTAL_CAN_SERP_QUESTIONABLE_RR].increment();
                }

                if( excludedApt == 'X' ) {
                    totals[TOTAL_CAN_SERP_EXCLUDED_APT].increment();
                }
            }

            if(vaOutput.postalData != null ) {
                String serpCode = vaOutput.postalData.canadianSERPCode;
                if (serpCode != null) {
                    // The first character decides: V means matched, C corrected and N unmatched.
                    // Anything else, or a null postalData or code, adds nothing, and an empty code
                    // throws from charAt.
                    switch( serpCode.charAt(0)) {
                        case 'V':
                            totals[TOTAL_CAN_SERP_MATCHED].increment();
                            break;
                        case 'C':
                            totals[TOTAL_CAN_SERP_CORRECTED].increment();
                            break;
                        case 'N':
                            totals[TOTAL_CAN_SERP_UNMATCHED].increment();
                            break;
                    }
                }
            }
        } else {
        // Any processedBy other than USA or CAN, null included, is counted as international.
        accumulateProcessedByCountry(rowCount, status, TOTAL_INT_MATCHED, TOTAL_INT_UNMATCHED);
        }
    }

    /**
     * Builds a map from each label to its count. Counts are autoboxed to Integer, while TIME_STAMP
     * holds a String, so values have mixed types. Counters are not reset, so later calls return
     * running totals.
     */
    @Override
    public Map generateReportMap() {
        int totalsLength = totals.length;
        // Sized for every label plus the timestamp key. Labels must stay distinct, because a
        // repeated label would overwrite the earlier count in the map.
        Map reportMap = new HashMap( totalsLength + 1 );

        Total thisTotal;
        for ( int i=0; i<totalsLength; ++i ) {
            thisTotal = totals[i];
            reportMap.put( thisTotal.getLabel(), thisTotal.getTotal() );
        }
        // Put last, so a total labelled TIME_STAMP would be overwritten by the epoch milliseconds
        // taken at call time.
        reportMap.put( "TIME_STAMP", Long.toString(System.currentTimeMillis()) );
        return reportMap;
    }
}
