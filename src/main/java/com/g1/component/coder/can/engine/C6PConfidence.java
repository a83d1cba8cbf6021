/*
 * Scores one address field of a C6P match by reading that field's status letter from the address
 * analysis string szAddAnz and passing a small outcome number to the inherited confidence context.
 * Each field index reads a fixed position, and each position sorts its letters into outcome 0 or
 * 1. Letters not listed, field indexes without a case, and match objects of another type keep
 * outcome 3. The factor itself comes from confidenceContext.getFactor, so the numeric weights live
 * outside this class.
 */
package com.g1.component.coder.can.engine;

import com.g1.cdq.util.StringUtil;
import com.g1.component.coder.can.engine.local.CanMatchOutput;
import com.g1.component.core.coder.AbstractConfidence;
import com.g1.component.core.coder.Confidence;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class C6PConfidence extends AbstractConfidence implements Confidence {
    private static final Log log = LogFactory.getLog(C6PConfidence.class);

    // Maps the address analysis code of the field's position in szAddAnz to an outcome category
    @Override
    protected float getFactor(int field, Object matchOutput) {
        // Because 3 is set first and the inner switches overwrite it only for listed letters, an
        // unlisted letter such as 'Z' at the read position still scores as outcome 3.
        int outcome = 3;
        if (matchOutput instanceof CanMatchOutput) {
	        CanMatchOutput mo = (CanMatchOutput) matchOutput;
	        String szAddAnz = mo.szAddAnz;
	        switch (field) {
	            // Field 0 scores 0 without reading szAddAnz.
	            case 0:
	                outcome = 0;
	                break;
	            case 5:
                    // The trace check keeps the message string from being built when tracing is
                    // off.
                    if (log.isTraceEnabled()) {
                        log.trace("House Number RC='"+StringUtil.charAt(szAddAnz, 8)+"'");
                    }
                    // Field 5 reads position 8: a blank or 'P' gives 0, and 'A' or 'R' gives 1.
                    // For example, an 'R' there produces outcome 1.
                    switch(StringUtil.charAt(szAddAnz, 8)) {
                        case ' ':
                        case 'P':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'R':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
	            case 4:
                    if (log.isTraceEnabled()) {
                        log.trace("Street Name RC='"+StringUtil.charAt(szAddAnz, 15)+"'");
                    }
                    // Field 4 reads position 15; blank, 'N' or 'Y' give 0, and 'A', 'C' or 'R'
                    // give 1.
                    switch(StringUtil.charAt(szAddAnz, 15)) {
                        case ' ':
                        case 'N':
                        case 'Y':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'C':
                        case 'R':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
	            case 6:
                    if (log.isTraceEnabled()) {
                        log.trace("Directional RC='"+StringUtil.charAt(szAddAnz, 9)+"'");
                    }
                    // Fields 6 and 7 read positions 9 and 10 with the same letter sets: blank, 'E'
                    // or 'F' give 0, and 'A', 'C', 'D' or 'R' give 1.
                    switch(StringUtil.charAt(szAddAnz, 9)) {
                        case ' ':
                        case 'E':
                        case 'F':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'C':
                        case 'D':
                        case 'R':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
	            case 7:
                    if (log.isTraceEnabled()) {
                        log.trace("Street Type RC='"+StringUtil.charAt(szAddAnz, 10)+"'");
                    }
                    switch(StringUtil.charAt(szAddAnz, 10)) {
                        case ' ':
                        case 'E':
                        case 'F':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'C':
                        case 'D':
                        case 'R':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
	            case 1:
                    if (log.isTraceEnabled()) {
                        log.trace("Municipality RC='"+StringUtil.charAt(szAddAnz, 3)+"'");
                    }
                    // Field 1 reads position 3 and takes the widest set for outcome 0: blank, 'E',
                    // 'H', 'P' and 'Y'.
                    switch(StringUtil.charAt(szAddAnz, 3)) {
                        case ' ':
                        case 'E':
                        case 'H':
                        case 'P':
                        case 'Y':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'C':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
	            case 2:
                    if (log.isTraceEnabled()) {
                        log.trace("Province RC='"+StringUtil.charAt(szAddAnz, 4)+"'");
                    }
                    // Field 2 reads position 4, and only a blank gives 0.
                    switch(StringUtil.charAt(szAddAnz, 4)) {
                        case ' ':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'C':
                        case 'R':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
	            case 3:
                    if (log.isTraceEnabled()) {
                        log.trace("Postal Code RC='"+StringUtil.charAt(szAddAnz, 2)+"'");
                    }
                    // Field 3 reads position 2. A blank gives 0 and 'C' gives 1, while every other
                    // letter, including 'A' and 'R', stays 3.
                    switch(StringUtil.charAt(szAddAnz, 2)) {
                        case ' ':
                            outcome = 0;
                            break;
                        case 'C':
                            outcome = 1;
                            break;
                        default:
                            break;
                    }
	                break;
                case 8:
                    if (log.isTraceEnabled()) {
                        log.trace("Apartment Number RC='"+StringUtil.charAt(szAddAnz, 12)+"'");
                    }
                    switch(StringUtil.charAt(szAddAnz, 12)) {
                        case ' ':
                        case 'P':
                            outcome = 0;
                            break;
                        case 'A':
                        case 'R':
                            outcome = 1;
                            break;
                        // 'D' at position 12 is set to 3 explicitly, which equals the default, so
                        // it scores the same as an unlisted letter.
                        case 'D':
                            outcome = 3;
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
	        }
        } else {
            // A non-CanMatchOutput argument is only logged. The outcome stays 3, and a factor is
            // still returned rather than an exception thrown.
            log.error(new StringBuilder().append("Object passed to getFactor(int, Object) not instance of ").append(CanMatchOutput.class).append(": ").append(matchOutput).toString());
        }
        return confidenceContext.getFactor(field, outcome);
    }
}
