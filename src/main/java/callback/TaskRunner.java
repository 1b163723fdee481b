/*
 * Contract for giving a runner a Task whose execute() yields an Object.
 */
package callback;

public interface TaskRunner {

    Object get(Task task);

    interface Task {
        Object execute();
    }
}
