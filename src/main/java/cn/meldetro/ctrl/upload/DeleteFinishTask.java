package cn.meldetro.ctrl.upload;

class DeleteFinishTask implements Runnable {

    final DeleteCallback parent;
    final int code;
    
    DeleteFinishTask(DeleteCallback parent, int code) {
        this.parent = parent;
        this.code = code;
    }
    

    @Override
    public void run() {
        // Closes the progress dialog whatever the status; removal happens only on status 0, by the
        // stored index.
        if (parent.activity != null) {
            parent.activity.mumDismiss();
        }
        if (code == 0) {
            parent.manager.cards.removeAt(parent.index);
            parent.manager.refresh();
        }

    }
    
}
