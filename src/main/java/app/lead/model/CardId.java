package app.lead.model;

import app.leads.LeadEntity;

import com.zalravo.prototype.data.pojo.restresponse.lead.LeadPojo;

/**
 * One linked card of a LeadsResponse (a lead, contact, company or customer), known by its id and
 * name. It reads the lead fields too (LinkedLeadsLoader takes the linked leads as LeadPojo); the
 * other kinds of card leave them null. Also the key type of CardEntityRepository.
 */
public class CardId extends LeadPojo implements LeadEntity {
}
