package app.upload;

import app.leadupdate.LeadUpdateRequest;
import app.network.api.LeadsRepository;

import com.zalravo.prototype.data.pojo.restrequest.UpdatePostPackage;

/**
 * Sends a lead form's save; answers the lead's id (a new lead's id comes from the server).
 */
public class UploadRepository2 {

    private final LeadsRepository leadsRepository;

    public UploadRepository2(LeadsRepository leadsRepository) {
        this.leadsRepository = leadsRepository;
    }

    public caltarex.zi0.e<String> saveLead(LeadUpdateRequest request) {
        return leadsRepository.updateLead(request).X(UpdatePostPackage::getId);
    }

    /** Saves the leads one after another; answers the last one's id (empty with none). */
    public rx.Observable<String> linkLeads(java.util.List<LeadUpdateRequest> requests) {
        return rx.Observable.from(requests).concatMap(this::saveLead).lastOrDefault("");
    }
}
