/*
 * Resolves city and state or province for each input row from its postal code, writing every
 * record the chosen coder returns as a separate output row. The country is identified from the
 * postal code alone: US and Canadian rows go to cached or disabled coders depending on their
 * processing options, international rows go to a fixed coder that emits one failure record, and
 * unrecognised identifiers fall back to the US path. Both licence features are checked once before
 * reading rows, and a row is counted only when its coder has a feature code and the matching
 * option is on. Remote component failures mark the row failed and pass it through, while
 * identifier and component errors end the run.
 */
package com.g1.component.unc;

import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.ci.CountryIdentifierInterface;
import com.g1.component.coder.DisabledCoderFactory;
import com.g1.component.coder.GetCityStateProvince;
import com.g1.component.coder.can.CANCoder;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs.Input;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs.Options;
import com.g1.component.core.coder.GetCityStateProvinceFunctionInputs.OutputRecord;
import com.g1.component.util.ComponentUtil;
import com.g1.dcg.component.ComponentException;
import com.g1.dcg.component.remote.ComponentFailureException;
import com.g1.dcg.stage.DataMap;
import com.g1.dcg.stage.DataMapFactory;
import com.g1.dcg.stage.InputPort;
import com.g1.dcg.stage.License;
import com.g1.dcg.stage.OutputPort;
import com.g1.dcg.stage.Stage;
import com.g1.dcg.stage.StageContext;
import com.g1.dcg.stage.StageException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UNCGetCityStateProvince implements Stage {
	/**
	 * Shared stateless coder for postal codes identified as international: it always returns a
	 * one-element list with status "F", echoing the input postal code, and its null feature code
	 * keeps execute from counting it.
	 */
	private static final GetCityStateProvince UNKNOWN_CODER = new GetCityStateProvince() {
		/**
		 * @see com.g1.component.coder.GetCityStateProvince#getCityStateProvince(com.g1.component.core.coder.GetCityStateProvinceFunctionInputs.Input,
		 *      com.g1.component.core.coder.GetCityStateProvinceFunctionInputs.Options)
		 */
		public List getCityStateProvince(Input input, Options options) {
			OutputRecord result = new OutputRecord();
			result.status = "F";
			result.statusCode = "UnrecognizedPostalCode";
			result.statusDescription = "Unknown postal code pattern";
			result.postalCode = input.postalCode;

			List results = new ArrayList(1);
			results.add(result);
			return results;
		}

		public String getFeatureCode() {
			return null;
		}
	};

	private CountryIdentifierInterface countryIdentifier;
	private USACoderFactory usaCoderFactory;
	private CANCoderFactory canCoderFactory;

	private DisabledCoderFactory disabledCoders = new DisabledCoderFactory();

	private static final Log log = LogFactory.getLog(UNCGetCityStateProvince.class);

	public void setCountryIdentifier(CountryIdentifierInterface ci) {
		this.countryIdentifier = ci;
	}

	public void setUSACoderFactory(USACoderFactory factory) {
		usaCoderFactory = factory;
	}

	public void setCANCoderFactory(CANCoderFactory factory) {
		canCoderFactory = factory;
	}

	public void execute(StageContext ctx) throws StageException {
		InputPort inputPort = ctx.getInputPort(0);
		OutputPort outputPort = ctx.getOutputPort(0);
		DataMapFactory dmf = (DataMapFactory) ctx.getInterface(DataMapFactory.class);

		License license = (License) ctx.getInterface(License.class);

		Options options = new Options(ctx.getOptions());
		// No international factory is passed because this stage never asks the cache for an
		// international coder.
		CoderCache coderCache = new CoderCache(usaCoderFactory, canCoderFactory, null);
		coderCache.setUSDataset(options.datasetUS);
		coderCache.setCanDataset(options.datasetCAN);

		// Both checks happen before the first read, so a licence problem surfaces before any row
		// is written.
		ComponentUtil.optionalFeatureCheck(options.performUSProcessing, usaCoderFactory.getFeatureCode(), license);
		ComponentUtil.optionalFeatureCheck(options.performCanadianProcessing, canCoderFactory.getFeatureCode(), license);

		try {
			for (DataMap inputRow = inputPort.read(); inputRow != null; inputRow = inputPort.read()) {
				try {
					Input input = new Input(inputRow);
					GetCityStateProvince coder = getAddressCoder(input, options, coderCache);
					List results = coder.getCityStateProvince(input, options);
					// The feature code is read once per row; a null value, as from UNKNOWN_CODER,
					// skips counting entirely.
					String featureCode = coder.getFeatureCode();

					if (featureCode != null) {
						// A disabled coder picked because an option is off is not counted, since
						// the option flag must also be true.
						if ((coder instanceof USACoder && options.performUSProcessing) || 
							(coder instanceof CANCoder && options.performCanadianProcessing)) {

							license.increment(featureCode);
						}
					}

					// Every returned record becomes its own row; one input row may yield several
					// or no output rows.
					for (Iterator iter = results.iterator(); iter.hasNext();) {
						OutputRecord output = (OutputRecord) iter.next();
						DataMap outputRow = dmf.create();
						output.fill(outputRow);
						outputPort.write(outputRow);
					}
				} catch (ComponentFailureException e) {
					// Remote component failure: log the record contents, pass the record on with a failure status and keep processing
					String recordContents = inputRow == null ? "null record" : Arrays.deepToString(inputRow.entrySet().toArray());
					log.warn("Remote component failure detected while processing record: " + recordContents, e);
					
					// The failed input row itself is written out, with only its three status
					// fields overwritten.
					inputRow.put("Status", "F");
					inputRow.put("Status.Code", e.getCode());
					inputRow.put("Status.Description", e.getMessage());

					outputPort.write(inputRow);
				}
			}
		} catch (CountryIdentifierException e) {
			throw new StageException(e);
		} catch (ComponentException e) {
			throw new StageException(e);
		}
	}

	/**
	 * Only the postal code is used to pick the coder. For example, 'I' returns UNKNOWN_CODER
	 * whatever the options are, while 'U' with US processing off returns the disabled US coder.
	 */
	private GetCityStateProvince getAddressCoder(Input input, Options options, CoderCache coderCache) throws CountryIdentifierException,
			StageException {
		char cid = countryIdentifier.getCountryIdentification(input.postalCode);

		// 'U' = USA, 'C' = Canada, 'I' = international
		switch (cid) {
		case 'U':
			return options.performUSProcessing ? coderCache.getUSACoder() : disabledCoders.getUSACoder();
		case 'C':
			return options.performCanadianProcessing ? coderCache.getCANCoder() : disabledCoders.getCANCoder();
		case 'I':
			return UNKNOWN_CODER;
		// An unrecognised identifier falls back to the US coder, as long as US processing is on.
		default:
			return options.performUSProcessing ? coderCache.getUSACoder() : disabledCoders.getUSACoder();
		}
	}
}
