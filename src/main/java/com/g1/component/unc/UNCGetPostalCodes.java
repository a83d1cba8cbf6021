/*
 * Looks up postal codes for each row from its city, state or province and country, writing each
 * returned record as its own output row. Only the US coder does real work; rows identified as
 * Canadian or international get one failure record from a fixed coder. No processing options or
 * up-front licence checks exist here: the first time a feature code is met in a run it is checked
 * and remembered, and every row handled by a coder with a feature code is counted. Remote
 * component failures mark the row failed and pass it through, while identifier and component
 * errors end the run.
 */
package com.g1.component.unc;

import com.g1.component.ci.CountryIdentifierException;
import com.g1.component.ci.CountryIdentifierInterface;
import com.g1.component.coder.GetPostalCodes;
import com.g1.component.coder.usa.USACoderFactory;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs.Input;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs.Options;
import com.g1.component.core.coder.GetPostalCodesFunctionInputs.OutputRecord;
import com.g1.component.core.coder.StandardAddress;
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UNCGetPostalCodes implements Stage {
	/**
	 * Shared stateless coder returning one "F" record with status code CountryNotSupported and no
	 * postal code; its null feature code skips both the licence check and the count.
	 */
	private static final GetPostalCodes UNKNOWN_CODER = new GetPostalCodes() {
		/**
		 * @see com.g1.component.coder.GetPostalCodes#getPostalCodes(com.g1.component.core.coder.GetPostalCodesFunctionInputs.Input,
		 *      com.g1.component.core.coder.GetPostalCodesFunctionInputs.Options)
		 */
		public List getPostalCodes(Input input, Options options) {
			OutputRecord result = new OutputRecord();

			result.status = "F";
			result.statusCode = "CountryNotSupported";
			result.statusDescription = "Input Country is not supported";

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

	private static final Log log = LogFactory.getLog(UNCGetPostalCodes.class);

	public void setCountryIdentifier(CountryIdentifierInterface ci) {
		this.countryIdentifier = ci;
	}

	public void setUSACoderFactory(USACoderFactory factory) {
		usaCoderFactory = factory;
	}

	public void execute(StageContext ctx) throws StageException {
		InputPort inputPort = ctx.getInputPort(0);
		OutputPort outputPort = ctx.getOutputPort(0);
		DataMapFactory dmf = (DataMapFactory) ctx.getInterface(DataMapFactory.class);

		License license = (License) ctx.getInterface(License.class);
		Options options = new Options(ctx.getOptions());

		// Local to one execute call, so each feature is checked at most once per run and again in
		// the next run.
		Set featuresChecked = new HashSet(1);

		// Only a US factory is given, since getAddressCoder never asks for a Canadian or
		// international coder.
		CoderCache coderCache = new CoderCache(usaCoderFactory, null, null);
		coderCache.setUSDataset(options.datasetUS);

		try {
			for (DataMap inputRow = inputPort.read(); inputRow != null; inputRow = inputPort.read()) {
				try {
					Input input = new Input(inputRow);
					GetPostalCodes coder = getAddressCoder(input, coderCache);
					String featureCode = coder.getFeatureCode();

					// For example, the first US row runs license.check and records the code; later
					// US rows skip the check but are still counted below.
					if (featureCode != null && !featuresChecked.contains(featureCode)) {
						license.check(featureCode);
						featuresChecked.add(featureCode);
					}

					List results = coder.getPostalCodes(input, options);
					assert results != null;
					// Counting comes after the lookup, so a coder that throws leaves the count
					// unchanged for that row.
					if (featureCode != null) {
						license.increment(featureCode);
					}

					// Each returned record fills a new DataMap; an empty list writes nothing for
					// the row.
					for (Iterator iter = results.iterator(); iter.hasNext();) {
						OutputRecord result = (OutputRecord) iter.next();
						DataMap outputRow = dmf.create();
						result.fill(outputRow);
						outputPort.write(outputRow);
					}
				} catch (ComponentFailureException e) {
					// Remote component failure: log the record contents, pass the record on with a failure status and keep processing
					String recordContents = inputRow == null ? "null record" : Arrays.deepToString(inputRow.entrySet().toArray());
					log.warn("Remote component failure detected while processing record: " + recordContents, e);
					
					// The failed input row is written as is, with only its three status fields
					// overwritten.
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
	 * Builds a StandardAddress from city, state or province and country only. 'C' and 'I' both
	 * return UNKNOWN_CODER, while 'U' and any other letter return the cached US coder, since this
	 * stage has no option that turns US processing off.
	 */
	private GetPostalCodes getAddressCoder(Input input, CoderCache coderCache) throws StageException, CountryIdentifierException {
		StandardAddress address = new StandardAddress();
		address.city = input.city;
		address.stateProvince = input.stateProvince;
		address.country = input.country;

		char cid = countryIdentifier.getCountryIdentification(address);

		// 'U' = USA, 'C' = Canada, 'I' = international
		switch (cid) {
		case 'U':
			return coderCache.getUSACoder();
		case 'C':
			return UNKNOWN_CODER;
		case 'I':
			return UNKNOWN_CODER;
		default:
			return coderCache.getUSACoder();
		}
	}
}
