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
        // Closes the progress dialog whatever the status; removal happens only on status 0, where the
        // card stands now, as other deletes or a sync may have changed the list meanwhile.
        if (parent.activity != null) {
            parent.activity.mumDismiss();
        }
        int index = parent.manager.indexOfUuid(parent.carduuid);
        if (code == 0 && index >= 0) {
            parent.manager.cards.removeAt(index);
            parent.manager.refresh();
        }

    }
    
}
