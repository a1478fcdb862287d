package app.cache;

import app.account.AccountEntityRepository;
import app.entity.AccountEntity;
import app.note.NoteEntity;
import app.task.TaskViewModel;

import com.zalravo.prototype.presentation.models.note.NoteModel;
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Merges loaded tasks with the account: each task's responsible user (known by id only) becomes
 * the account's user of that id; the pending list holds tasks saved since the load, which replace
 * the loaded ones with the same id.
 */
public class CacheStore {

    public List<TaskViewModel> merge(List<DueFlexibleItemViewModel> notes, AccountEntity account, List<NoteModel> pending) {
        List<TaskViewModel> result = new ArrayList<>();
        for (DueFlexibleItemViewModel row : notes) {
            NoteModel note = row.getNoteModel();
            for (NoteModel saved : pending) {
                if (saved.getId() != null && saved.getId().equals(note.getId())) {
                    note = saved;
                }
            }
            AccountEntityRepository user = note.getResponsibleUser();
            if (user != null && account != null && account.getUsers() != null && account.getUsers().get(user.getId()) != null) {
                note.setResponsibleUser(account.getUsers().get(user.getId()));
            }
            result.add(new TaskViewModel(note));
        }
        return result;
    }

    /**
     * One loaded task (of the task editor): its responsible user becomes the account's user of that
     * id, and a task saved since the load takes the place of the loaded text, due time and result.
     */
    public NoteEntity merge(NoteEntity note, AccountEntity account, List<NoteModel> pending) {
        for (NoteModel saved : pending) {
            if (saved.getId() != null && saved.getId().equals(note.getId())) {
                note.setText(saved.getText());
                note.setCompleteTill(saved.getCompleteTill());
                note.setResult(saved.getTaskResult());
            }
        }
        AccountEntityRepository user = note.getResponsibleUser();
        if (user != null && account != null && account.getUsers() != null && account.getUsers().get(user.getId()) != null) {
            note.setResponsibleUser(account.getUsers().get(user.getId()));
        }
        return note;
    }
}
