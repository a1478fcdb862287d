package com.zalravo.prototype.data.repository.tasks;

import app.entities.TaskType;
import caltarex.zi0.e;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.hal.Embedded;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * The account's tasks: a page of them narrowed by filter parameters (the filter's fields, a period
 * "filter[period]" of the tasks pipeline, a due range "filter[complete_till][from|to]" in seconds,
 * a search "query"), and the creation and change of tasks.
 */
public interface TasksApi {

    @GET("/api/v4/tasks")
    e<Embedded<Tasks>> getTasks(@Query("limit") int limit, @Query("offset") int offset,
                                @QueryMap Map<String, String> filter);

    @GET("/api/v4/tasks/{id}")
    e<Task> getTask(@Path("id") String id);

    @POST("/api/v4/tasks")
    e<Embedded<Tasks>> createTasks(@Body List<Task> tasks);

    @PATCH("/api/v4/tasks")
    e<Embedded<Tasks>> updateTasks(@Body List<Task> tasks);

    /**
     * The "_embedded" part of the tasks answer.
     */
    class Tasks {

        @SerializedName("tasks")
        public List<Task> tasks;
    }

    /**
     * One task as the server sends and takes it; times in seconds.
     */
    class Task {

        @SerializedName("id")
        public String id;

        @SerializedName("text")
        public String text;

        @SerializedName("task_type")
        public TaskType taskType;

        @SerializedName("complete_till")
        public Long completeTill;

        @SerializedName("duration")
        public long duration;

        @SerializedName("responsible_user_id")
        public String responsibleUserId;

        @SerializedName("entity_id")
        public String entityId;

        @SerializedName("entity_type")
        public int entityType;

        @SerializedName("entity_name")
        public String entityName;

        @SerializedName("is_completed")
        public boolean completed;

        @SerializedName("result")
        public Result result;
    }

    class Result {

        @SerializedName("text")
        public String text;
    }
}
