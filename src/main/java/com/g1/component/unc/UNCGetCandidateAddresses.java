/*
 * Reads address rows from the stage's single input port, picks a US, Canadian or international
 * coder for each row, and writes each candidate record that coder returns as its own output row.
 * Licence checks run once, before any row is read: the US feature goes through license.check only
 * when US processing is on and the feature is not already valid, and the other two go through
 * ComponentUtil.optionalFeatureCheck. A row's feature is counted only when its country's
 * processing option is on. A ComponentFailureException on one row marks that row failed and passes
 * it on, while component and country-identifier errors end the run as a StageException.
 */
package com.g1.component.unc;

import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.ci.CountryIdentifierInterface;
import com.g1.component.coder.DisabledCoderFactory;
import com.g1.component.coder.GetCandidateAddresses;
import com.g1.component.coder.can.CANCoder;
import com.g1.component.coder.can.CANCoderFactory;
import com.g1.component.coder.intl.INTLCoder;
import com.g1.component.coder.intl.INTLCoderFactory;
import com.g1.component.coder.usa.USACoder;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.core.coder.GetCandidateAddressesFunctions.Input;
import com.g1.component.core.coder.GetCandidateAddressesFunctions.Options;
import com.g1.component.core.coder.GetCandidateAddressesFunctions.OutputRecord;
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

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UNCGetCandidateAddresses implements Stage {

	private CountryIdentifierInterface countryIdentifier;
	private USACoderFactory usaCoderFactory;
	private CANCoderFactory canCoderFactory;
	private INTLCoderFactory intlCoderFactory;
	/**
	 * Returned instead of a cached coder when that country's processing option is off, so such
	 * rows still get a coder.
	 */
	private DisabledCoderFactory disabledCoders = new DisabledCoderFactory();

	private static final Log log = LogFactory.getLog(UNCGetCandidateAddresses.class);

	public void setCountryIdentifier(CountryIdentifierInterface ci) {
		this.countryIdentifier = ci;
	}

	public void setUSACoderFactory(USACoderFactory factory) {
		usaCoderFactory = factory;
	}

	public void setCANCoderFactory(CANCoderFactory factory) {
		canCoderFactory = factory;
	}

	public void setINTLCoderFactory(INTLCoderFactory factory) {
		intlCoderFactory = factory;
	}

	public void execute(StageContext ctx) throws StageException {
		InputPort inputPort = ctx.getInputPort(0);
		OutputPort outputPort = ctx.getOutputPort(0);
		DataMapFactory dmf = (DataMapFactory) ctx.getInterface(DataMapFactory.class);
		License license = (License) ctx.getInterface(License.class);

		Options options = new Options(ctx.getOptions());
		// The cache is built fresh for each execute call, and its three datasets are set from this
		// run's options before the loop asks it for coders.
		CoderCache coderCache = new CoderCache(usaCoderFactory, canCoderFactory, intlCoderFactory);
		coderCache.setUSDataset(options.datasetUS);
		coderCache.setCanDataset(options.datasetCAN);
		coderCache.setIntlDataset(options.datasetINTL);

		// The validity test runs even with US processing off, but license.check is only reached
		// when US processing is requested and the feature is not yet valid.
		boolean usValid = license.isValid(this.usaCoderFactory.getFeatureCode());
		if (options.performUSProcessing && ! usValid) {
			license.check(this.usaCoderFactory.getFeatureCode());
		}

		ComponentUtil.optionalFeatureCheck(options.performCanadianProcessing, canCoderFactory.getFeatureCode(), license);
		ComponentUtil.optionalFeatureCheck(options.performInternationalProcessing, intlCoderFactory.getFeatureCode(), license);

		try {
			for (DataMap inputRow = inputPort.read(); inputRow != null; inputRow = inputPort.read()) {
				try {
					Input input = new Input(inputRow);
					GetCandidateAddresses coder = getAddressCoder(input, options, coderCache);

					// Results are fetched before the licence increment, so a coder that throws
					// leaves the count unchanged for that row.
					List results = coder.getCandidateAddresses(input, options);
					// Counting needs both the coder type and its option, so a row sent to a
					// disabled coder because the option is off is never counted.
					if ((coder instanceof USACoder && options.performUSProcessing)
							|| (coder instanceof CANCoder && options.performCanadianProcessing)
							|| (coder instanceof INTLCoder && options.performInternationalProcessing)) {

						license.increment(coder.getFeatureCode());
					}

					// Each OutputRecord fills a fresh DataMap; an empty result list writes nothing
					// for that row.
					for (Iterator iter = results.iterator(); iter.hasNext();) {
						OutputRecord out = (OutputRecord) iter.next();
						DataMap outputRow = dmf.create();
						out.fill(outputRow);
						outputPort.write(outputRow);
					}
				} catch (ComponentFailureException e) {
					// Remote component failure: log the record contents, pass the record on with a failure status and keep processing
					String recordContents = inputRow == null ? "null record" : Arrays.deepToString(inputRow.entrySet().toArray());
					log.warn("Remote component failure detected while processing record: " + recordContents, e);
					
					// The failed row goes out as it came in, with only the three status fields
					// overwritten, so downstream stages see the input fields next to the failure
					// status.
					inputRow.put("Status", "F");
					inputRow.put("Status.Code", e.getCode());
					inputRow.put("Status.Description", e.getMessage());

					outputPort.write(inputRow);
				}
			}
		} catch (ComponentException e) {
			// Errors not caught per row stop the whole run rather than being written as failed
			// rows.
			throw new StageException(e);
		} catch (CountryIdentifierException e) {
			throw new StageException(e);
		}
	}

	/**
	 * The identifier gets the input, the home country and the US coder only when US processing is
	 * on, otherwise null. For example, 'C' with Canadian processing off returns the disabled
	 * Canadian coder, and any letter other than 'U', 'C' or 'I' throws a ComponentException, which
	 * execute turns into a StageException and ends the run.
	 */
	private GetCandidateAddresses getAddressCoder(Input input, Options options, CoderCache coderCache) throws CountryIdentifierException,
			ComponentException, StageException {
		char cid = countryIdentifier.getCountryIdentification(input, options.homeCountry, options.performUSProcessing ? coderCache
				.getUSACoder() : null);

		// 'U' = USA, 'C' = Canada, 'I' = international
		switch (cid) {
		case 'U':
			return options.performUSProcessing ? coderCache.getUSACoder() : disabledCoders.getUSACoder();
		case 'C':
			return options.performCanadianProcessing ? coderCache.getCANCoder() : disabledCoders.getCANCoder();
		case 'I':
			return options.performInternationalProcessing ? coderCache.getINTLCoder() : disabledCoders.getINTLCoder();
		default:
			throw new ComponentException("Unable to resolve which Address Coder to use for input Address");
		}
	}
}
