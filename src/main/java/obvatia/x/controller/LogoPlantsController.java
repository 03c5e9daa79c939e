/*
 * Supplies the current plant's logo to the view as a streamed image. Logos are fetched from the
 * application server by plant ID on first use and kept in a static map. refreshLogo, called after
 * a business-unit switch, points this session at the cached logo for that unit's plant.
 */
package obvatia.x.controller;

import obvatia.bl.plant.BusinessUnit;
import obvatia.util.ExceptionHandler;
import obvatia.util.InternalImage;
import obvatia.x.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.SessionScoped;
import javax.inject.Named;

import org.primefaces.model.DefaultStreamedContent;
import org.primefaces.model.StreamedContent;

/**
 * One instance per session holds the current plant's logo; the logo cache is shared by all users.
 */
@Named
@SessionScoped
public class LogoPlantsController implements Serializable {

	private InternalImage currentPlantImage;
	
	// Logos cached by plant ID
	static Map<Long,InternalImage> logoMap=Collections.synchronizedMap(new HashMap<Long,InternalImage>());

	
	public InternalImage getLogo(BusinessUnit bu){
		InternalImage logo = logoMap.get(bu.getPlant().getID());
		if(logo == null){
			// A failed fetch yields an empty InternalImage, which is cached as well, so that
			// plant's logo is not fetched again.
			logo = getImageFromDB(bu.getPlant().getID());
			logoMap.put(bu.getPlant().getID(),logo);
		}
		return logo;
	}

	private InternalImage getImageFromDB(long plantID) {
		// This empty image is what is returned when the server call throws.
		InternalImage plantLogo = new InternalImage();
		try {
			plantLogo = Utils.getProxy().getAppServerMgr().getImage(plantID);
		} catch (Exception e) {
			ExceptionHandler.handleWithLogOnly(e, "Error reading logo image!");
		}
		return plantLogo;
	}

	void refreshLogo(BusinessUnit currentBU) {
		currentPlantImage = getLogo(currentBU);
	}

	
	public InternalImage getCurrentPlantImage() {
		return currentPlantImage;
	}

	public void setCurrentPlantImage(InternalImage currentPlantImage) {
		this.currentPlantImage = currentPlantImage;
	}

	
	public StreamedContent getCurrentPlantLogoImageStream() {
		if (getCurrentPlantImage() == null) {
			// Until refreshLogo has run there is no image, and no stream is returned.
			return null;
		}
		// A new stream over the image bytes is built on each call.
		return new DefaultStreamedContent(new ByteArrayInputStream(getCurrentPlantImage().getInternalImageData()));
	}
	
}
