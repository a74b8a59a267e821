package br.com.selteno.export;

import java.util.Vector;

public class ExportItem {
    private Exportable exportable;

    private ExportItemList list;

    public ExportItem(Exportable exportable) {
        this.exportable = exportable;
        this.list = new ExportItemList();
    }

    public ExportItemList getList() {
        return this.list;
    }

    public Exportable getExportable() {
        return this.exportable;
    }

    public boolean putAll(Exportable owner, Vector exportables) {
        if (this.exportable == owner) return list.putAll(null, exportables);
        else return list.putAll(owner, exportables);
    }

    public Vector getAll(Exportable ownerExportable, Class exportableClass) {
        if (this.exportable == ownerExportable) return this.list.getAll(null, exportableClass);
        else return this.list.getAll(ownerExportable, exportableClass);
    }

    public void removeAll() {
        this.list.removeAll();
    }

    public boolean equals(Object o) {
        Exportable otherExportable = ((ExportItem) o).getExportable();
        return exportable.equals(otherExportable);
    }
}
