package app.files;

import android.text.TextUtils;

import app.attachments.FileAttachmentItem;

import app.contact.ContactData;
import app.request.ContactsWrapper;

import com.zalravo.prototype.data.pojo.RequestEntity;
import com.zalravo.prototype.data.util.RetrofitApiFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Checks the picked files before the entity they belong to is saved and the files uploaded.
 */
public class FileUploader {

    private ContactsSetApi api;

    public FileUploader() {
    }

    public FileUploader(RetrofitApiFactory apiFactory) {
        this.api = apiFactory.build(ContactsSetApi.class);
    }

    /** Sends the companies a form links to its entity. */
    public caltarex.zi0.e<Object> saveCompanies(ContactsWrapper companies) {
        return set("companies", companies);
    }

    /** Sends the contacts a form links to its entity. */
    public caltarex.zi0.e<Object> saveContacts(ContactsWrapper contacts) {
        return set("contacts", contacts);
    }

    /** Saves a contact form's contacts (new ones are added); answers the first one's id. */
    public caltarex.zi0.e<String> saveContacts(List<ContactData> contacts) {
        return save("contacts", contacts);
    }

    /** Saves a contact form's companies (new ones are added); answers the first one's id. */
    public caltarex.zi0.e<String> saveCompany(List<ContactData> companies) {
        return save("companies", companies);
    }

    public caltarex.zi0.e<Object> updateEntities(String type, ContactsWrapper wrapper) {
        return set(type, wrapper);
    }

    private caltarex.zi0.e<String> save(String type, List<ContactData> entities) {
        List<ContactData> add = new ArrayList<>();
        List<ContactData> update = new ArrayList<>();
        for (ContactData entity : entities) {
            (entity.getId() == null ? add : update).add(entity);
        }
        Map<String, Object> request = new HashMap<>();
        request.put("add", add);
        request.put("update", update);
        return api.save(type, new RequestEntity<>(Collections.singletonMap(type, request)))
                .X(answer -> answer.getResponse().get(0).getId());
    }

    private caltarex.zi0.e<Object> set(String type, ContactsWrapper wrapper) {
        return api.set(type, new RequestEntity<>(Collections.singletonMap(type, Collections.<String, Object>singletonMap("update", wrapper.getContacts()))))
                .X(answer -> (Object) answer);
    }

    /**
     * A file passes when it has a name and is not empty. onLoading gets true when the check starts
     * and false when it ends; then onChecked gets whether every file passed (true with no files).
     */
    public void checkFiles(String chatId, String entityType, List<FileAttachmentItem> files,
                           Function1<? super Boolean, Void> onChecked, Function1<? super Boolean, Void> onLoading) {
        onLoading.invoke(true);
        boolean valid = true;
        for (FileAttachmentItem file : files) {
            if (TextUtils.isEmpty(file.getName()) || file.getSize() <= 0) {
                valid = false;
            }
        }
        onLoading.invoke(false);
        onChecked.invoke(valid);
    }
}
