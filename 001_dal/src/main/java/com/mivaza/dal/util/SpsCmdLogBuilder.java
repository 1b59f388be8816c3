/*
 * Builds request and response command-log records through fluent builders that share the unit
 * phone, error and raw-data fields in a generic base class. Callers get a builder from
 * requestBuilder or responseBuilder, chain its setters in any order, and then call build. build
 * checks that the unit phone is set, stamps the current time and copies the fields into a new
 * implementation object. convert2ByteArray turns a protobuf ByteString into the boxed Byte array
 * that rawData takes.
 */
package com.mivaza.dal.util;

import com.google.common.base.Preconditions;
import com.google.protobuf.ByteString;
import com.mivaza.dal.dao.model.SpsCommandLogRequest;
import com.mivaza.dal.dao.model.SpsCommandLogRequestImpl;
import com.mivaza.dal.dao.model.SpsCommandLogResponse;
import com.mivaza.dal.dao.model.SpsCommandLogResponseImpl;

import java.util.Date;

public class SpsCmdLogBuilder {
	
	/**
	 * Copies the bytes one at a time through the ByteString iterator into an array sized from
	 * size(). For example, a 3-byte string gives a Byte[3], and an empty ByteString gives an empty
	 * array.
	 */
	public static Byte[] convert2ByteArray(ByteString rawData) {
		final ByteString.ByteIterator iterator = rawData.iterator();
		final Byte[] byteArray = new Byte[rawData.size()];
		for (int i = 0; iterator.hasNext() && i < byteArray.length; i++) {
			byteArray[i] = iterator.next();
		} 
		return byteArray;
	}
	  
	  public static ResponseBuilder responseBuilder() {
		    return new ResponseBuilder();
		  }
	  
	  public static RequestBuilder requestBuilder() {
		    return new RequestBuilder();
		  }
	  
	  /**
	   * Base builder holding the fields shared by request and response logs.
	   */
	 public static abstract class Builder<T extends Builder<T, U>, U> {
		 	protected String unitPhone;
		    protected String errorMessage;
		    protected String errorCode;
		    protected Byte[] rawData;

		 	public T errorMessage(String errorMessage) {
		 		this.errorMessage = errorMessage;
		 		return self();
		 	}

		 	public T errorCode(String errorCode) {
		 		this.errorCode = errorCode;
		 		return self();
		 	}

			public T unitPhone(String unitPhone) {
	      		this.unitPhone = unitPhone;
	      		return self();
	    	}
			
			public T rawData(Byte[] rawData) {
		  		this.rawData = rawData;
		  		return self();
		  	}
		  	/**
		  	 * Each subclass returns itself, so the base setters return the concrete builder type.
		  	 * This lets a chain such as responseBuilder().unitPhone(p).responseIv(v) still reach
		  	 * the subclass setters.
		  	 */
		  	protected abstract T self();
		  	public abstract U build();
	 	}
	 
	 public static class ResponseBuilder extends Builder<ResponseBuilder, SpsCommandLogResponse> {
		 	/**
		 	 * This is a primitive, so it stays 0 if responseIv is never called.
		 	 */
		 	protected long responseIv;
		 	public ResponseBuilder responseIv(long responseIv) {
				this.responseIv = responseIv;
				return self();
		 	}

			@Override
		 	public SpsCommandLogResponse build() {	
				// If no unit phone was set, build throws a NullPointerException with the message
				// unitPhone before any record is created.
				Preconditions.checkNotNull(unitPhone, "unitPhone");
				Preconditions.checkNotNull(responseIv, "responseIv");
				final SpsCommandLogResponseImpl spsCommandLog = new SpsCommandLogResponseImpl();
				spsCommandLog.setResponseIv(responseIv);
				// One Date instance is used for both creation and update time, so a new response
				// record starts with the two equal.
				final Date now = new Date();
				spsCommandLog.setCreationDate(now);
				spsCommandLog.setUpdateDate(now);
				spsCommandLog.setUnitPhone(unitPhone);
				spsCommandLog.setResponseRawData(rawData);
				spsCommandLog.setErrorMessage(errorMessage);
				spsCommandLog.setErrorCode(errorCode);
				return spsCommandLog;
		 	}
		 	
		 	@Override
		 	protected ResponseBuilder self() {
		 		return this;
		 	}
	 }
	 
	 public static class RequestBuilder extends Builder<RequestBuilder, SpsCommandLogRequest> {
		 	/**
		 	 * Both fields are primitives and default to 0 when their setters are not called.
		 	 */
		 	protected long requestIv;
		 	protected long jobId;
		 	
		 	public RequestBuilder jobId(long jobId) {
		 		this.jobId = jobId;
		 		return self();
		 	}
		 	
		 	public RequestBuilder requestIv(long requestIv) {
				this.requestIv = requestIv;
				return self();
		 	}
		 	
			@Override
		 	public SpsCommandLogRequest build() {	
				Preconditions.checkNotNull(unitPhone, "unitPhone");
				Preconditions.checkNotNull(jobId, "jobId");
				Preconditions.checkNotNull(requestIv, "requestIv");
				final SpsCommandLogRequestImpl spsCommandLog = new SpsCommandLogRequestImpl();
				spsCommandLog.setRequestIv(requestIv);
				// Request records only get a creation date here, while the response builder also
				// sets an update date.
				final Date now = new Date();
				spsCommandLog.setCreationDate(now);
				spsCommandLog.setJobId(jobId);
				spsCommandLog.setUnitPhone(unitPhone);
				spsCommandLog.setRequestRawData(rawData);
				spsCommandLog.setErrorMessage(errorMessage);
				spsCommandLog.setErrorCode(errorCode);		
				return spsCommandLog;
		 	}
		 	
		 	@Override
		 	protected RequestBuilder self() {
		 		return this;
		 	}
	 }
}
