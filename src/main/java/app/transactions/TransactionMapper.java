package app.transactions;

import com.zalravo.prototype.presentation.modules.transaction.list.model.viewmodel.TransactionModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Maps the API's transactions to the models the screens show, in the order they came.
 */
public class TransactionMapper {

    public List<TransactionModel> mapTransactions(Map<String, TransactionData> transactions) {
        List<TransactionModel> models = new ArrayList<>();
        for (TransactionData transaction : transactions.values()) {
            models.add(toModel(transaction));
        }
        return models;
    }

    public TransactionModel toModel(TransactionData transaction) {
        TransactionModel model = new TransactionModel();
        model.setId(transaction.getId());
        model.setPrice(transaction.getPrice());
        model.setComment(transaction.getComment());
        model.setDate(transaction.getDate());
        return model;
    }
}
