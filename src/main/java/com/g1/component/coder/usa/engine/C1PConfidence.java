package com.g1.component.coder.usa.engine;

import com.g1.component.coder.usa.engine.local.MatchOutput;
import com.g1.component.core.coder.AbstractConfidence;
import com.g1.component.core.coder.Confidence;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Assigns a confidence factor to an output field, based on USA Coder engine
 * output.
 */
public class C1PConfidence
extends AbstractConfidence
implements Confidence
{
	private static final Log log = LogFactory.getLog(C1PConfidence.class);

	/**
	 * Maps a field index and the engine's MatchOutput to an outcome from 0 to 3, then asks
	 * confidenceContext for the factor for that pair. Fields 0 through 8 each test their own
	 * return codes; any other index gives 3.
	 */
	@Override
	protected float getFactor(int field, Object matchOutput) {
		MatchOutput o;
		// Starting value of 3 is used for a wrong argument type, for an unknown field, and in
		// cases 3, 6, 7 and 8 when no listed code matches.
		int outcome = 3;
		
		if (matchOutput instanceof MatchOutput) {
			o = (MatchOutput) matchOutput;
		} else {
			log.error("Object passed to getFactor(int, Object) not instance of "
					+ MatchOutput.class + ": " + matchOutput);
			return confidenceContext.getFactor(field, outcome);
		}

		switch (field) {
		case 0:
			outcome = 0;
			break;
			
		case 1: {
			char cFinOutCityRC = o.cFinOutCityRC;
			char cCityNamStd = o.cCityNamStd;
			char cInCityType = o.cInCityType;			
							
			// Example for field 1: city code 'B' gives 2 whatever the name codes are. Name code
			// 'C' with a blank input type gives 1. Anything else gives 0.
			if (cFinOutCityRC == 'B') {
				outcome = 2;
			} else if (cCityNamStd == 'C' && cInCityType == ' ') {
				outcome = 1;
			} else {
				outcome = 0;
			}

			break;
		}
		
		case 2: {
			char cFinOutCityRC = o.cFinOutCityRC;
			char cStateStd = o.cStateStd;
			
			// Field 2: a state code other than 'S' gives 0. With 'S', city code 'B' gives 2 and
			// any other city code gives 1.
			if (cStateStd == 'S') {
				if (cFinOutCityRC == 'B') {
					outcome = 2;
				} else {
					outcome = 1;
				}
			} else {
				outcome = 0;
			}
			break;
		}
		
		case 3: 
			char cZIPStatus = o.cZIPStatus;

			if (cZIPStatus == 'C') {
				outcome = 0;
			} else if (cZIPStatus == 'A') {
				outcome = 1;
			} else if (cZIPStatus == 'B' || cZIPStatus == 'I' || cZIPStatus == 'O' || cZIPStatus == 'U') {
				outcome = 3;
			}
			break;
			
		case 4: {
			char cMatScore = o.cMatScore;
			
			// Only the character '0' gives 0; every other score, including a blank, gives 1.
			if (cMatScore == '0') {
				outcome = 0;
			} else {
				outcome = 1;
			}
			break;
		}
		
		case 5:
			char cGenRC = o.cGenRC;
			
			// Every code except 'H' gives 0.
			if (cGenRC != 'H') {
				outcome = 0;
			} else {
				outcome = 3;
			}
			break;
			
		case 6:
			char cDirRC = o.cDirRC;
			
			if (cDirRC == ' ') {
				outcome = 0;
			} else if (cDirRC == 'N') {
				outcome = 2;
			} else if (cDirRC == 'D' || cDirRC == 'F') {
				outcome = 3;
			}
			break;
			
		case 7:
			char cSfxRC = o.cSfxRC;
			
			if (cSfxRC == ' ') {
				outcome = 0;
			} else if (cSfxRC == 'N') {
				outcome = 2;
			} else if (cSfxRC == 'S') {
				outcome = 3;
			}
			break;
		case 8:
			char cAptRC = o.cAptRC;
			
			if (cAptRC == ' ') {
				outcome = 0;
			} else if (cAptRC == 'N') {
				outcome = 2;				
			} else if (cAptRC == 'F') {
				outcome = 1;
			} else if (cAptRC == 'A') {
				outcome = 3;
			}
			break;
			
		default:
			outcome = 3;
			break;
		}

		return confidenceContext.getFactor(field, outcome);
	}
}
