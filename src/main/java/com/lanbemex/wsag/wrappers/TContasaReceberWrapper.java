/*
 * JAXB root element pairing a TContasaReceber with an optional fechamentocntcorrente ID; field
 * access marshals both private fields directly.
 */
package com.lanbemex.wsag.wrappers;

import AGIntf.TContasaReceber;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class TContasaReceberWrapper {

	private TContasaReceber contasaReceber;
	/**
	 * Stays null unless the setter is called, since the public constructor sets only the
	 * receivable.
	 */
	private Integer fechamentocntcorrenteId;

	/**
	 * JAXB needs a no-arg constructor to build instances when unmarshalling.
	 */
	@SuppressWarnings("unused")
	private TContasaReceberWrapper() {
	}

	public TContasaReceberWrapper(TContasaReceber contasaReceber) {
		this.contasaReceber = contasaReceber;
	}

	public TContasaReceber getContasaReceber() {
		return contasaReceber;
	}

	public Integer getFechamentocntcorrenteId() {
		return fechamentocntcorrenteId;
	}

	public void setFechamentocntcorrenteId(Integer fechamentocntcorrenteId) {
		this.fechamentocntcorrenteId = fechamentocntcorrenteId;
	}
}
