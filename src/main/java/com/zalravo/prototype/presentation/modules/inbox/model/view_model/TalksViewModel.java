package com.zalravo.prototype.presentation.modules.inbox.model.view_model;

import java.io.Serializable;

/**
 * State of the talks list: an inbox list of type TALKS that also knows which messengers the
 * account has connected and whether the current user is an admin, for its empty state.
 */
public class TalksViewModel extends InboxViewModel {

    private ConnectedMessengersModel connectedMessengersModel;
    private boolean currentUserAdmin;

    public TalksViewModel() {
        setType("TALKS");
    }

    public ConnectedMessengersModel getConnectedMessengersModel() {
        return connectedMessengersModel;
    }

    public void setConnectedMessengersModel(ConnectedMessengersModel connectedMessengersModel) {
        this.connectedMessengersModel = connectedMessengersModel;
    }

    public boolean isCurrentUserAdmin() {
        return currentUserAdmin;
    }

    public void setCurrentUserAdmin(boolean currentUserAdmin) {
        this.currentUserAdmin = currentUserAdmin;
    }

    /**
     * Which of the messengers offered on the empty talks screen are connected.
     */
    public static class ConnectedMessengersModel implements Serializable {
        private final boolean whatsAppConnected;
        private final boolean facebookConnected;
        private final boolean instagramConnected;

        public ConnectedMessengersModel(boolean whatsAppConnected, boolean facebookConnected, boolean instagramConnected) {
            this.whatsAppConnected = whatsAppConnected;
            this.facebookConnected = facebookConnected;
            this.instagramConnected = instagramConnected;
        }

        public boolean isWhatsAppConnected() {
            return whatsAppConnected;
        }

        public boolean isFacebookConnected() {
            return facebookConnected;
        }

        public boolean isInstagramConnected() {
            return instagramConnected;
        }
    }
}
