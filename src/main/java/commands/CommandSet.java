package commands;

import fh.Command;

/**
 * Fourteen command slots with no logic of their own; each stays null until assigned.
 */
public final class CommandSet {
    public Command command1;
    public Command command2;
    public Command command3;
    public Command command4;
    public Command command5;
    public Command command6;
    public Command command7;
    public Command command8;
    public Command command9;
    public Command command10;
    public Command command11;
    public Command command12;
    public Command command13;
    public Command command14;
}
