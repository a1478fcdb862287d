package app.recognition;

import com.zalravo.prototype.domain.exceptions.RecognationError;

/**
 * Stand-in for the business card recognition service (an outside service the app sends a card's
 * picture to): no picture is read here, so each one ends in RecognationError.
 */
public class PictureRecognizer {

    public caltarex.zi0.e<com.zalravo.prototype.presentation.models.contact.ContactModel> recognize(String path) {
        return caltarex.zi0.e.G(new RecognationError());
    }
}
